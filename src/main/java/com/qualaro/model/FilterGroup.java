/*
 * Models one filter of the product list: a titled, aliased group that offers either options to
 * tick or a numeric range to slide. The range tracks both its full extent and the part the user
 * chose, and reports whether the two differ.
 */
package com.qualaro.model;

import java.util.List;

/** A filter of the product list (options to tick, or a price range to slide). */
public class FilterGroup {
    private String filterTitle;
    private String filterAlias;
    /**
     * Has no getter, so it is set from outside and carried with the group.
     */
    private boolean singleSelectEnabled;
    private String type;
    /**
     * Null unless set, as is filterValues, so a group may carry options, a range, or neither.
     */
    private FilterRange range;
    private List<FilterOption> filterValues;

    public String getFilterTitle() { return filterTitle; }
    public void setFilterTitle(String filterTitle) { this.filterTitle = filterTitle; }
    public String getFilterAlias() { return filterAlias; }
    public void setFilterAlias(String filterAlias) { this.filterAlias = filterAlias; }
    public void setSingleSelectEnabled(boolean singleSelectEnabled) { this.singleSelectEnabled = singleSelectEnabled; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public FilterRange getRange() { return range; }
    public void setRange(FilterRange range) { this.range = range; }
    public List<FilterOption> getFilterValues() { return filterValues; }
    public void setFilterValues(List<FilterOption> filterValues) { this.filterValues = filterValues; }

    /**
     * One option of a group; count and selected can be read back, while starsCount is set only.
     */
    public static class FilterOption {
        private String name;
        private String alias;
        private int starsCount;
        /**
         * Stays 0 until setCount runs.
         */
        private int count;
        /**
         * Starts false, so every option begins unticked.
         */
        private boolean selected;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAlias() { return alias; }
        public void setAlias(String alias) { this.alias = alias; }
        public void setStarsCount(int starsCount) { this.starsCount = starsCount; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }

    /**
     * Holds the full extent and the chosen part as four doubles, all 0.0 until set.
     */
    public static class FilterRange {
        private double min;
        private double max;
        /**
         * The selected bounds start at 0.0, not at min and max, so they need setting to the full
         * extent together with min and max. Otherwise a range such as min 10 already reads as
         * narrowed.
         */
        private double selectedMin;
        private double selectedMax;

        /**
         * Full extent, min to max.
         */
        public double getMin() { return min; }
        public void setMin(double min) { this.min = min; }
        public double getMax() { return max; }
        public void setMax(double max) { this.max = max; }
        /**
         * Chosen part, selectedMin to selectedMax.
         */
        public double getSelectedMin() { return selectedMin; }
        public double getSelectedMax() { return selectedMax; }
        public void setSelectedMin(double selectedMin) { this.selectedMin = selectedMin; }
        public void setSelectedMax(double selectedMax) { this.selectedMax = selectedMax; }

        /** True once the user narrowed the range from its full extent. */
        public boolean isRangeSelected() { return selectedMin != min || selectedMax != max; }
    }
}
