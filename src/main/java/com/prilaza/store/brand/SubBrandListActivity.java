package com.prilaza.store.brand;

/**
 * Level 2 of the car picker: the makers (sub brands) of a brand.
 */
public class SubBrandListActivity extends LevelListActivity {
}
