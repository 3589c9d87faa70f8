/*
 * Posted on EventBus by FloorAdapter when a floor product is tapped, with the product position and
 * the zero-based floor index.
 */
package com.prilaza.store.event;

public class FloorEvent {
    public int position;
    public int currentFloor;

    public FloorEvent(int position, int currentFloor) {
        this.position = position;
        this.currentFloor = currentFloor;
    }
}
