package com.prilaza.store.brand;

/**
 * Level 3 of the car picker: the models of a maker.
 */
public class ModelListActivity extends LevelListActivity {
}
