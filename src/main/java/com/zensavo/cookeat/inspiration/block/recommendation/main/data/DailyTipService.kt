/*
 * Reads the daily tip from remote config and maps it to a DailyTip, rotating the image by day of
 * month.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.data

import com.zensavo.cookeat.firebase.remoteconfig.DailyTipRemote
import com.zensavo.cookeat.firebase.remoteconfig.RemoteConfigDataSource

import io.reactivex.Single

import java.util.Calendar

class DailyTipService(private val remoteConfigDataSource: RemoteConfigDataSource) {

  fun get(): Single<DailyTip> =
      remoteConfigDataSource.getDailyTip().map { transformRemoteToDailyTip(it) }

  // Picks one of the comma-separated image URLs according to the current day of the month
  private fun transformRemoteToDailyTip(dailyTipRemote: DailyTipRemote): DailyTip? =

      dailyTipRemote.imageUrls
          .split(",")
          .let {
            // Day of month runs from 1 to 31, so with three URLs day 14 gives index 14 % 3 = 2,
            // the third URL. split always returns at least one element, so the modulo never
            // divides by zero.
            it.getOrNull(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % it.size)
          }
          ?.let {
            DailyTip(dailyTipRemote.title, dailyTipRemote.header, dailyTipRemote.dynamicLink, it)
          }
}
