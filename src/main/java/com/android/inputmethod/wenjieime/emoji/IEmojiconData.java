package com.android.inputmethod.wenjieime.emoji;

/**
 * Interface for an emoji data provider.
 */
public interface IEmojiconData {
    /**
     * @return Name of the data provider
     */
    public String getName();

    /**
     * @return The actual data to be used
     */
    public Emojicon[] getData();
}
