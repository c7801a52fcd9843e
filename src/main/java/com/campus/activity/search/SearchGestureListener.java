/*
 * Gesture callbacks for the search screen in which only scrolling acts. A downward drag shows the
 * keyboard for et_search and an upward drag hides it, and every callback returns false.
 */
package com.campus.activity.search;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.core.utils.KeyboardUtils;

//手势反馈
class SearchGestureListener implements GestureDetector.OnGestureListener{
    final SearchActivity activity;
    SearchGestureListener(SearchActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //从上往下滑动,显示键盘
        if( (e2.getY() - e1.getY()) > 50f ){
            //显示键盘
            KeyboardUtils.showKeyboard( activity.et_search );
        }else if( (e1.getY() - e2.getY() ) > 50f ){
            //隐藏键盘
            KeyboardUtils.hideKeyboard( activity.et_search );
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
