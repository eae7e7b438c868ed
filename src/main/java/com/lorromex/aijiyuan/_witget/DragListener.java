package com.lorromex.aijiyuan._witget;

/**
 * Told of each move of a dragged view.
 */
public interface DragListener {
    /**
     * dx and dy are the raw pixel offsets from the previous move.
     */
    void onDrag(float dx, float dy);
}
