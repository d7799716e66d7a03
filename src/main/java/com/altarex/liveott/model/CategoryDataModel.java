/*
 * Pairs a category name with the channel models in it; values are set through the two setters.
 */
package com.altarex.liveott.model;

import java.util.List;

public class CategoryDataModel {
    private String categoryName;
    private List<ChannelDataModel> channelData;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannelData(List<ChannelDataModel> channelData) {
        this.channelData = channelData;
    }
}
