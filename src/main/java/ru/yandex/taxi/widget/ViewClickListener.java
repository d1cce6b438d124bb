/*
 * A click listener whose onClick body is empty, so clicks delivered to it have no effect.
 */
package ru.yandex.taxi.widget;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
