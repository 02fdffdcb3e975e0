/*
 * Holds the single default search keyword in word and has no behaviour beyond its getter and
 * setter.
 */
package crm.guss.com.netcenter.Bean;

import java.io.Serializable;

/**
 * Default search keyword from getSearchKeyword (get_search_keyword).
 */
public class SearchKeywordBean implements Serializable {

    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
