/*
 * Scores a QR code module matrix, in which 1 is a dark module and 0 a light one, so that data
 * masks can be compared. calculateTotalPenalty adds horizontal and vertical run penalties, a 2×2
 * block penalty, a finder-like pattern penalty and a dark/light balance penalty, each computed
 * independently over the same matrix. isMasked tells, for mask patterns 0 to 7, whether the module
 * at (x, y) is flipped.
 */
package com.google.qrcode.mask;

import com.google.zxing.qrcode.encoder.ByteMatrix;

final class MaskPenalty {
    private static final int PENALTY_BLOCK = 3;
    private static final int PENALTY_BALANCE = 10;
    private static final int PENALTY_FINDER = 40;
    private static final int PENALTY_RUN = 3;

    private MaskPenalty() {
    }

    static int calculateTotalPenalty(ByteMatrix matrix) {
        // The run penalty is computed twice, once along rows and once along columns.
        return calculateRunPenalty(matrix, true) + calculateRunPenalty(matrix, false) + calculateBlockPenalty(matrix) + calculateFinderPenalty(matrix) + calculateBalancePenalty(matrix);
    }

    static int calculateBlockPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        // Both loops stop one short so that x+1 and y+1 stay inside. Overlapping blocks each
        // count, so a 3×3 area of one color holds 4 blocks and scores 12.
        for(int y = 0; y < height - 1; ++y) {
            for(int x = 0; x < width - 1; ++x) {
                byte value = array[y][x];
                if(value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    ++penalty;
                }
            }
        }

        return penalty * PENALTY_BLOCK;
    }

    static int calculateFinderPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                // Matches 1,0,1,1,1,0,1 starting at x with four 0s right after it or right before
                // it. Because of the ||, a match counts once even when both sides are light, and
                // each match adds 40.
                if(x + 6 < width && array[y][x] == 1 && array[y][x + 1] == 0 && array[y][x + 2] == 1 && array[y][x + 3] == 1 && array[y][x + 4] == 1 && array[y][x + 5] == 0 && array[y][x + 6] == 1 && (x + 10 < width && array[y][x + 7] == 0 && array[y][x + 8] == 0 && array[y][x + 9] == 0 && array[y][x + 10] == 0 || x - 4 >= 0 && array[y][x - 1] == 0 && array[y][x - 2] == 0 && array[y][x - 3] == 0 && array[y][x - 4] == 0)) {
                    penalty += PENALTY_FINDER;
                }

                // The same test run down the column from (x, y).
                if(y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (y + 10 < height && array[y + 7][x] == 0 && array[y + 8][x] == 0 && array[y + 9][x] == 0 && array[y + 10][x] == 0 || y - 4 >= 0 && array[y - 1][x] == 0 && array[y - 2][x] == 0 && array[y - 3][x] == 0 && array[y - 4][x] == 0)) {
                    penalty += PENALTY_FINDER;
                }
            }
        }

        return penalty;
    }

    static int calculateBalancePenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCells = 0;

        for(int y = 0; y < height; ++y) {
            byte[] row = array[y];
            for(int x = 0; x < width; ++x) {
                if(row[x] == 1) {
                    ++darkCells;
                }
            }
        }

        // Measures how far the dark fraction lies from one half, scales it by 20, truncates, then
        // multiplies by 10. 75% dark gives 0.25 × 20 = 5, so 50; all light gives 0.5 × 20 = 10, so
        // 100; exactly half gives 0.
        return (int)(Math.abs((double)darkCells / (matrix.getHeight() * matrix.getWidth()) - 0.5D) * 20.0D) * PENALTY_BALANCE;
    }

    static boolean isMasked(int maskPattern, int x, int y) {
        int intermediate = 0;
        int temp;
        switch(maskPattern) {
            case 0:
                // + binds tighter than &, so this is (y+x)&1; for x=1, y=2 the result is 1, so the
                // module is not masked.
                intermediate = y + x & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                temp = y >>> 1;
                // Evaluates as (x/3 + y/2) & 1, using integer division.
                intermediate = x / 3 + temp & 1;
                break;
            case 5:
                temp = y * x;
                // The sum is zero only when the product is even and divisible by 3, that is, a
                // multiple of 6; for x=2, y=3 the product is 6, so the module is masked.
                intermediate = (temp & 1) + temp % 3;
                break;
            case 6:
                temp = y * x;
                // Takes the parity of the case 5 sum: for x=1, y=3 the product is 3, giving 1+0=1,
                // so the module is not masked.
                intermediate = (temp & 1) + temp % 3 & 1;
                break;
            case 7:
                // Evaluates as ((y*x)%3 + ((y+x)&1)) & 1.
                intermediate = y * x % 3 + (y + x & 1) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }

        return intermediate == 0;
    }

    private static int calculateRunPenalty(ByteMatrix matrix, boolean isHorizontal) {
        int outerLimit = 0;
        int innerLimit = 0;
        outerLimit = isHorizontal?matrix.getHeight():matrix.getWidth();
        innerLimit = isHorizontal?matrix.getWidth():matrix.getHeight();
        byte[][] array = matrix.getArray();
        int penalty = 0;

        for(int outer = 0; outer < outerLimit; ++outer) {
            int runLength = 0;
            // -1 never equals a cell value of 0 or 1, so the first cell always starts a new run of
            // length 1.
            byte previous = -1;

            for(int inner = 0; inner < innerLimit; ++inner) {
                byte current = 0;
                if(isHorizontal) {
                    current = array[outer][inner];
                } else {
                    current = array[inner][outer];
                }

                if(current == previous) {
                    ++runLength;
                } else {
                    if(runLength >= 5) {
                        // A run of 5 costs 3 and each further cell adds 1, so a run of 7 costs 5.
                        penalty += PENALTY_RUN + (runLength - 5);
                    }

                    previous = current;
                    runLength = 1;
                }
            }

            // A run that reaches the end of the line is scored here, since no color change closed
            // it.
            if(runLength >= 5) {
                penalty += PENALTY_RUN + (runLength - 5);
            }
        }

        return penalty;
    }
}
