/*
 * Defines two 27-slot effect tables that are filled once when the class loads. Slot 0 is never
 * written, so it stays 0 in both tables, and slots 1 to 26 hold effect numbers.
 */
package com.nd.hilauncherdev.framework.effect;

public class TransitionTables {

    public final static int[] sequenceMap = new int[27];
    public final static int[] sequenceMapCopy = new int[27];

    static {
        {
            // begin - set effect table
            sequenceMap[1] = 1;//随机转场

            sequenceMap[2] = 33;

            sequenceMap[3] = 3;
            sequenceMap[4] = 2;
            sequenceMap[5] = 34;

            sequenceMap[6] = 31;

            sequenceMap[7] = 23;

            sequenceMap[8] = 32;

            sequenceMap[9] = 6;
            sequenceMap[10] = 24;
            sequenceMap[11] = 10;

            sequenceMap[12] = 21;
            sequenceMap[13] = 22;
            sequenceMap[14] = 9;

            sequenceMap[15] = 35;

            sequenceMap[16] = 11;
            sequenceMap[17] = 25;
            sequenceMap[18] = 26;
            sequenceMap[19] = 27;
            sequenceMap[20] = 28;
            sequenceMap[21] = 29;

            sequenceMap[22] = 30;
            sequenceMap[23] = 9;

            sequenceMap[24] = 15;
            sequenceMap[25] = 13;
            sequenceMap[26] = 12;

            // The copy starts at index 1, like the fill, so slot 0 keeps its default 0. The arrays
            // are separate, so writing to one later leaves the other unchanged; final fixes only
            // the references.
            for (int i = 1; i < sequenceMapCopy.length; i++) {
                sequenceMapCopy[i] = sequenceMap[i];
            }
        }
        // end - set effect table
    }
}
