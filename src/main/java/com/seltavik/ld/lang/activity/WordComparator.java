/*
 * Orders WordItem2 entries by base word, comparing upper-cased copies so case is ignored;
 * FavouriteActivity sorts with it.
 */
package com.seltavik.ld.lang.activity;

import java.util.Comparator;

import app.model.WordItem2;

public final class WordComparator implements Comparator<WordItem2> {

    @Override
    public int compare(WordItem2 wordDetail1, WordItem2 wordDetail2) {
        return wordDetail1.word.toUpperCase().compareTo(wordDetail2.word.toUpperCase());
    }
}
