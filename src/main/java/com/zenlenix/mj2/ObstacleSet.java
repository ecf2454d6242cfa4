/*
 * Holds one fixed table of small integer grids in a single public static field, built once when
 * the class is first initialized. Each entry is a jagged two-level array of integer codes, and
 * readers take cells straight from the field by index. Because the field is static and nothing
 * here wraps or copies its arrays, every reader shares the same instances. A change made through
 * one reference, whether a reassigned field or an overwritten cell, is seen by every later reader.
 */
package com.zenlenix.mj2;

/**
 * The table is static, so it is reached through the class name, as ObstacleSet.obstacleSets, and
 * no instance is needed to read it. The class has no state of its own beyond that shared table.
 */
public class ObstacleSet {
    /**
     * Read as obstacleSets[set][row][column]. For example, obstacleSets[4] has five rows of one
     * cell each, so obstacleSets[4].length is 5 and obstacleSets[4][3][0] is 50. Sets hold one to
     * six rows, and rows hold one to fifteen cells. Rows inside one set can differ in length, so a
     * loop must bound each row by that row's own length. The cell values used are 0, 6, 7, 10, 11,
     * 12, 50 and 60. Several indices hold the lone cell {{0}}, and some layouts repeat at
     * different indices. Inserting or removing an entry shifts the index of every later set.
     */
    public static int[][][] obstacleSets = new int[][][]{
        new int[][]{
            new int[]{0},
        },
        new int[][]{
            new int[]{50},
            new int[]{0},
        },
        new int[][]{
            new int[]{50},
            new int[]{10},
        },
        new int[][]{
            new int[]{50},
            new int[]{11},
        },
        new int[][]{
            new int[]{10},
            new int[]{0},
            new int[]{0},
            new int[]{50},
            new int[]{10},
        },
        new int[][]{
            new int[]{50, 50},
            new int[]{0, 0},
        },
        new int[][]{
            new int[]{0, 50},
            new int[]{0, 10},
        },
        new int[][]{
            new int[]{50, 0},
            new int[]{10, 0},
        },
        new int[][]{
            new int[]{50, 50},
            new int[]{10, 0},
        },
        new int[][]{
            new int[]{0, 50},
            new int[]{10, 11},
        },
        new int[][]{
            new int[]{0, 50},
            new int[]{50, 10},
            new int[]{10, 0},
        },
        new int[][]{
            new int[]{10, 10},
            new int[]{0, 0},
            new int[]{0, 0},
            new int[]{50, 50},
            new int[]{0, 0},
            new int[]{10, 11},
        },
        new int[][]{
            new int[]{10, 0},
            new int[]{0, 0},
            new int[]{50, 50},
            new int[]{0, 0},
            new int[]{10, 11},
        },
        new int[][]{
            new int[]{11, 11},
            new int[]{0, 0},
            new int[]{0, 50},
            new int[]{10, 0},
        },
        new int[][]{
            new int[]{10, 10},
            new int[]{0, 0},
            new int[]{0, 0},
            new int[]{0, 50},
            new int[]{50, 0},
            new int[]{10, 0},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{0, 10, 0},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{10, 11, 10},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{10, 11, 0},
        },
        new int[][]{
            new int[]{50, 0, 50},
            new int[]{0, 10, 11},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{50, 0, 10},
            new int[]{10, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{50, 0, 10},
            new int[]{10, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{50, 0, 10},
            new int[]{10, 11, 0},
        },
        new int[][]{
            new int[]{0, 10, 0},
            new int[]{0, 0, 0},
            new int[]{50, 0, 50},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 10},
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{50, 0, 50},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{0, 50, 10},
            new int[]{10, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{0, 50, 10},
            new int[]{10, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{50, 0, 10},
            new int[]{10, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{10, 11, 10},
        },
        new int[][]{
            new int[]{0, 0, 50},
            new int[]{50, 0, 10},
            new int[]{10, 11, 0},
        },
        new int[][]{
            new int[]{0, 50, 0},
            new int[]{10, 11, 10},
        },
        new int[][]{
            new int[]{10, 10, 10},
            new int[]{0, 0, 0},
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{50, 0, 50},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{10, 10, 10},
            new int[]{0, 0, 0},
            new int[]{0, 0, 0},
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{10, 11, 10},
        },
        new int[][]{
            new int[]{10, 10, 10},
            new int[]{0, 0, 0},
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{50, 0, 50},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{10, 0, 10},
            new int[]{0, 0, 0},
            new int[]{0, 0, 0},
            new int[]{0, 50, 0},
            new int[]{50, 0, 50},
            new int[]{10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50},
            new int[]{10, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 50},
            new int[]{10, 0, 10, 11},
        },
        new int[][]{
            new int[]{0, 50, 0, 50},
            new int[]{10, 11, 10, 0},
        },
        new int[][]{
            new int[]{50, 0, 0, 50},
            new int[]{0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 50, 0},
            new int[]{10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50},
            new int[]{10, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 50, 50, 0},
            new int[]{10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50},
            new int[]{0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 0, 50},
            new int[]{50, 0, 10, 0},
            new int[]{10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50},
            new int[]{50, 0, 10, 0},
            new int[]{10, 0, 0, 11},
        },
        new int[][]{
            new int[]{0, 0, 50, 0},
            new int[]{50, 10, 0, 10},
            new int[]{10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 50},
            new int[]{50, 0, 10, 0},
            new int[]{10, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50},
            new int[]{50, 0, 10, 0},
            new int[]{10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50},
            new int[]{50, 0, 10, 0},
            new int[]{10, 0, 0, 11},
        },
        new int[][]{
            new int[]{0, 0, 0, 50},
            new int[]{0, 0, 0, 10},
            new int[]{50, 0, 10, 0},
            new int[]{10, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 10, 0, 10},
            new int[]{0, 50, 0},
            new int[]{50, 0, 0, 50},
            new int[]{10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0},
            new int[]{10, 0, 10, 0, 10},
        },
        new int[][]{
            new int[]{50, 0, 50, 0, 50},
            new int[]{0, 10, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 0, 50},
            new int[]{0, 10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0},
            new int[]{10, 11, 10, 0, 10},
        },
        new int[][]{
            new int[]{50, 0, 50, 0, 50},
            new int[]{0, 10, 11, 10, 0},
        },
        new int[][]{
            new int[]{50, 0, 50, 50, 0},
            new int[]{0, 10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0},
            new int[]{10, 11, 10, 11, 10},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50},
            new int[]{50, 10, 0, 10, 0},
            new int[]{10, 0, 11, 0, 11},
        },
        new int[][]{
            new int[]{0, 50, 0, 0, 50},
            new int[]{50, 10, 0, 10, 0},
            new int[]{10, 0, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0},
            new int[]{50, 0, 10, 11, 10},
            new int[]{10, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0},
            new int[]{50, 0, 10, 0, 10},
            new int[]{10, 11, 0, 11, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50},
            new int[]{0, 50, 0, 10, 0},
            new int[]{0, 10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 0, 50},
            new int[]{50, 10, 0, 10, 0},
            new int[]{10, 0, 0, 0, 11},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50},
            new int[]{0, 0, 50, 0, 10},
            new int[]{50, 0, 10, 0, 0},
            new int[]{10, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50},
            new int[]{0, 0, 50, 0, 10},
            new int[]{50, 0, 10, 0, 0},
            new int[]{0, 10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 50},
            new int[]{50, 10, 11, 10, 0},
            new int[]{10, 0, 0, 0, 11},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 50},
            new int[]{50, 0, 10, 0, 0},
            new int[]{10, 0, 0, 11, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50},
            new int[]{10, 0, 10, 0, 10, 0},
        },
        new int[][]{
            new int[]{50, 0, 0, 50, 0, 50},
            new int[]{0, 10, 0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 50, 0},
            new int[]{10, 11, 10, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50},
            new int[]{10, 0, 10, 0, 10, 11},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50},
            new int[]{10, 11, 10, 0, 10, 11},
        },
        new int[][]{
            new int[]{50, 0, 50, 0, 0, 50},
            new int[]{0, 10, 11, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 0, 50},
            new int[]{50, 0, 10, 0, 10, 11},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50, 0, 50},
            new int[]{50, 0, 10, 11, 10, 0},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 50, 0, 50},
            new int[]{50, 0, 10, 0, 10, 0},
            new int[]{10, 0, 0, 0, 0, 11},
        },
        new int[][]{
            new int[]{0, 0, 50, 50, 0, 50},
            new int[]{50, 0, 10, 0, 10, 0},
            new int[]{10, 0, 0, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50, 0, 50},
            new int[]{50, 0, 10, 0, 0, 0},
            new int[]{10, 11, 0, 0, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 0, 50},
            new int[]{50, 0, 10, 0, 0, 10},
            new int[]{10, 11, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 0, 50},
            new int[]{50, 0, 10, 0, 0, 10},
            new int[]{10, 11, 0, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0},
            new int[]{0, 0, 50, 0, 10, 0},
            new int[]{50, 0, 10, 0, 0, 0},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 10, 0},
            new int[]{0, 10, 11, 10, 0, 0},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0},
            new int[]{0, 0, 50, 0, 10, 0},
            new int[]{50, 0, 10, 0, 0, 11},
            new int[]{10, 11, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0},
            new int[]{0, 0, 50, 0, 10, 0},
            new int[]{50, 0, 10, 0, 0, 0},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0},
            new int[]{0, 0, 50, 0, 10, 0},
            new int[]{50, 0, 10, 0, 0, 0},
            new int[]{10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 50, 0, 0, 10},
            new int[]{50, 0, 10, 0, 10, 11},
            new int[]{10, 11, 10, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50, 0},
            new int[]{0, 10, 0, 10, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50, 0},
            new int[]{10, 0, 10, 0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 50, 0, 50, 50, 0},
            new int[]{10, 0, 0, 10, 0, 0, 10},
        },
        new int[][]{
            new int[]{50, 0, 50, 50, 0, 50, 0},
            new int[]{0, 10, 0, 0, 10, 11, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50, 0},
            new int[]{10, 11, 10, 0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 50, 0, 50, 0, 50, 0},
            new int[]{10, 0, 10, 11, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0, 0},
            new int[]{0, 10, 11, 10, 0, 10, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 50, 0, 50, 0},
            new int[]{0, 10, 0, 0, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 50, 0, 50},
            new int[]{50, 10, 0, 10, 0, 10, 0},
            new int[]{10, 0, 11, 0, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 50, 0},
            new int[]{50, 0, 0, 0, 0, 10, 0},
            new int[]{10, 0, 0, 10, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0, 50},
            new int[]{0, 50, 0, 0, 0, 10, 0},
            new int[]{10, 11, 10, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{50, 0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 0, 0, 0, 0, 10},
            new int[]{10, 11, 10, 10, 11, 10, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 50, 0, 0, 50},
            new int[]{0, 0, 10, 11, 10, 0, 10},
            new int[]{10, 0, 11, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 50, 0, 50},
            new int[]{50, 10, 0, 10, 0, 10, 0},
            new int[]{10, 0, 11, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 0, 50, 0, 10, 0},
            new int[]{0, 50, 0, 10, 0, 0, 0},
            new int[]{0, 10, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0, 50},
            new int[]{0, 0, 50, 0, 10, 0, 10},
            new int[]{50, 0, 10, 0, 0, 0, 0},
            new int[]{10, 0, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 50, 0, 0, 0, 10},
            new int[]{50, 0, 10, 0, 10, 0, 0},
            new int[]{10, 11, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 0, 0, 50, 0, 10},
            new int[]{50, 0, 0, 0, 10, 0, 0},
            new int[]{10, 0, 10, 0, 11, 0, 0},
        },
        new int[][]{
            new int[]{0, 10, 10, 10, 10, 10, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 50, 0, 50, 0, 50, 0},
            new int[]{10, 11, 10, 11, 10, 0, 10},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50},
            new int[]{0, 0, 0, 50, 0, 0, 10},
            new int[]{0, 50, 10, 11, 10, 11, 0},
            new int[]{10, 0, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0},
        },
        new int[][]{
            new int[]{60, 0, 0, 0, 60, 60, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 50, 0},
            new int[]{0, 0, 0, 10, 11, 0},
            new int[]{0, 0, 10, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 50, 0, 0, 0, 0},
            new int[]{0, 10, 11, 0, 0, 0, 0},
            new int[]{0, 0, 60, 0, 0, 12, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 6, 7},
        },
        new int[][]{
            new int[]{0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 60, 0, 0, 0, 0, 0, 12, 0, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 60, 0, 0, 0, 0, 0, 0, 12, 0, 0},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 7},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 60, 60, 0, 12, 0, 0, 60, 60, 60},
        },
        new int[][]{
            new int[]{0, 0, 60, 0, 12, 0, 60, 60, 0, 0, 12, 0, 0, 60, 60},
        },
        new int[][]{
            new int[]{0, 0, 0, 0, 0, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 0, 0, 0, 10, 11, 0, 0, 0, 0, 0, 0, 0, 0},
            new int[]{0, 0, 10, 10, 0, 0, 0, 0, 0, 0, 0, 0, 11, 11, 0},
            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 60, 60, 0},
        },
        new int[][]{
            new int[]{0},
        },
        new int[][]{
            new int[]{0, 50},
            new int[]{0, 0},
            new int[]{0, 0},
        },
        new int[][]{
            new int[]{0, 10},
            new int[]{0, 0},
        },
        new int[][]{
            new int[]{11},
        },
    };
}
