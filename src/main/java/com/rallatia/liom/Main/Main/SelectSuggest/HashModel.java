package com.rallatia.liom.Main.Main.SelectSuggest;

/**
 * A kept suggestion with the number of today's tags it matched; sorting puts the most matches
 * first.
 */
public class HashModel implements Comparable<HashModel> {
    SuggestModel suggestModel;
    int count;

    public HashModel(SuggestModel suggestModel, int count) {
        this.suggestModel = suggestModel;
        this.count = count;
    }

    public SuggestModel getSuggestModel() {
        return suggestModel;
    }

    @Override
    public int compareTo(HashModel o) {
        return Integer.compare(o.count, count);
    }
}
