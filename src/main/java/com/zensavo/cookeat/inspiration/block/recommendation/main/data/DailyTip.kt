/*
 * Holds one tip's title, header, link and the single image URL picked for it.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main.data

data class DailyTip(
  val title: String,
  val header: String,
  val link: String,
  val imageUrl: String
)
