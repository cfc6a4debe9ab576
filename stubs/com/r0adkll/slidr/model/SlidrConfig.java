// Stand-in for com.r0adkll.slidr.model.SlidrConfig (Slidr, not served): status bar colours, edge and fling speed of a slide.
package com.r0adkll.slidr.model;

public class SlidrConfig {

    private int primaryColor;
    private int secondaryColor;
    private SlidrPosition position = SlidrPosition.TOP;
    private float velocityThreshold = 5f;
    private float distanceThreshold = 0.25f;

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    /** Fling speed, in px per second, past which a release finishes the activity. */
    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    /** Share of the screen past which a release finishes the activity. */
    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    /**
     * There is no distanceThreshold setter, so the share stays 0.25; the real builder has one.
     */
    public static class Builder {

        private final SlidrConfig config = new SlidrConfig();

        public Builder primaryColor(int color) {
            config.primaryColor = color;
            return this;
        }

        public Builder secondaryColor(int color) {
            config.secondaryColor = color;
            return this;
        }

        public Builder position(SlidrPosition position) {
            config.position = position;
            return this;
        }

        public Builder velocityThreshold(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
