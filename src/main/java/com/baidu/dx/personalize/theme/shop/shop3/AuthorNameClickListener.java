/*
 * Opens the author's theme list: a click starts ThemeShopV2ThemeByAuthorActivity through the
 * owning list's context, passing the AUTHORTHEME list type index and the author name fixed when
 * the listener was created.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

class AuthorNameClickListener implements View.OnClickListener {
    private final String authorName;
    final AuthorPageAdapter adapter;

    AuthorNameClickListener(AuthorPageAdapter adapter, String authorName) {
        this.adapter = adapter;
        this.authorName = authorName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.owner.context, ThemeShopV2ThemeByAuthorActivity.class);
        intent.putExtra("type", ThemeListType.AUTHORTHEME.getIndex());
        intent.putExtra("author_name", authorName);
        adapter.owner.context.startActivity(intent);
    }
}
