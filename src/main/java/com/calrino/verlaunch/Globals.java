package com.calrino.verlaunch;

import android.app.Application;

/**
 * Android Global
 *
 *      1)  Android Global 変数として、アプリ起動中に存在する。
 *      2)  カレンダー権限　Flag
 *
 */


public class Globals extends Application{

  /**
   * Starts false on every process start; init() resets it.
   */
  boolean boCalendarPermission = false;

  public void init() {
      // 一度だけの初期化した場合に記述
      boCalendarPermission = false;

  }
}
