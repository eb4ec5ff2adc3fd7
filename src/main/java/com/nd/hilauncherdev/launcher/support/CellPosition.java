package com.nd.hilauncherdev.launcher.support;

/**
 * 单元格位置信息
 */
public class CellPosition implements Comparable {

    /**
     * Coordinate point array
     */
    private int[] coordinates;

    /**
     * Ordering position
     */
    private int position;

    /**
     * Compare the ordering position
     *
     * @param other other element to be compared
     * @return compare result, -1 <, 0 ==, 1 >
     */
    @Override
    public int compareTo(Object other) {
        return comparePosition((CellPosition) other);
    }

	public int comparePosition(CellPosition other) {
        int result = -1;
        if (other != null) {
            if ((this.position - other.position) == 0) {
                result = 0;
            } else if ((this.position - other.position) > 0) {
                result = 1;
            }

        }
        return result;
    }

    /**
     * Instantiates a new Cell position.
     *
     * @param coordinates the coordinates
     */
    public CellPosition(int[] coordinates) {
        this.coordinates = coordinates;
    }

    /**
     * Sets position.
     *
     * @param position the position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Get coordinates int [ ].
     *
     * @return the int [ ]
     */
    public int[] getCoordinates() {
        return coordinates;
    }
}
