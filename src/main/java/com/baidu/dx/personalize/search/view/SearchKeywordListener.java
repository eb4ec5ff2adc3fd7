/*
 * Callback for starting a search from a keyword; SearchToolbar implements it.
 */
package com.baidu.dx.personalize.search.view;

public interface SearchKeywordListener{
    public void searchKeyword(String keyword);
}
