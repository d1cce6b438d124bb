/*
 * Describes one ad placement and turns it into a loader. The constructor values are folded into a
 * tag, and the loader getter picks slider, banner or native loading from useSliderLoader and
 * designTemplate. equals and hashCode compare by that tag plus the template, so contents that
 * differ only in title, color or keywords can still be equal.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.AdMetricsSource
import ads.AdSource
import ads.AdTag
import ads.BannerAd2
import ads2.BannerLoader
import ads2.NativeLoader
import ads2.SliderLoader
import app.util.TextFormatter

class AdContent(
  private val placementId: String,
  private val keywords: List<String>,
  private val parameters: Map<String, String>,
  val designTemplate: AdDesignTemplate,
  private val backgroundColor: String,
  private val openLinksInApp: Boolean,
  val useSliderLoader: Boolean,
  val adfoxLayout: Boolean,
  val title: String,
  val preferableHeight: Int?,
  val divTemplates: Map<String, String>?
) : AdSource, AdMetricsSource {
  /**
   * The tag is built once, at construction, from the slider flag, placement id, parameter entries
   * and template name.
   */
  private val key = AdTag.Builder(AdContent::class.java)
    .appendValue(if (useSliderLoader) 1 else 0)
    .appendString(placementId)
    .appendEntries(parameters) // Keywords are ignored
    .appendString(designTemplate.name)
    .build()

  /**
   * A new loader is created on every read. The slider flag wins over the template, and only
   * DIRECT_INLINE selects the banner loader; any other template gets the native one.
   */
  override val loader: AdSource.Loader get() =
    if (useSliderLoader) {
      SliderLoader(tag, placementId, parameters, keywords)
    } else {
      if (designTemplate == AdDesignTemplate.DIRECT_INLINE) {
        BannerLoader(tag, placementId, parameters, keywords)
      } else {
        NativeLoader(tag, placementId, parameters, keywords)
      }
    }

  /**
   * hashCode leaves out opensLinksInApp, which stays consistent because equal objects still share
   * the tag and the template.
   */
  override fun equals(other: Any?) = if (other !is AdContent) false else tag == other.tag &&
    designTemplate == other.designTemplate &&
    opensLinksInApp() == other.opensLinksInApp()

  override fun toString() = TextFormatter.describeObject(this,
    "placementId" to placementId,
    "template" to designTemplate,
    "useSliderLoader" to useSliderLoader,
    "designTemplate" to designTemplate.name
  )

  override fun opensLinksInApp() = openLinksInApp

  override val trackingTraits get() = BannerAd2.Factory.defaultTraits()

  override val tag get() = key

  override fun hashCode() = tag.hashCode() * 31 + designTemplate.hashCode()
}
