/*
 * Positions and shapes a web view inside a ConstraintLayout, and switches it between progress,
 * curtain and error views. One mutable state holds the corner radius, margins, height and vertical
 * bias. Every change writes into that state and then pushes it into the web view's layout params,
 * while the outline provider reads the radius from it when drawing. changeState either applies the
 * given fields at once or animates from the current state to a target over 200 ms, interpolating
 * every field on each frame. setupLayout and resetLayout are preset calls into changeState.
 */
package com.yandex.passport.internal.ui.domik.card

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmView
import com.yandex.passport.internal.ui.webview.ErrorView2
import ktx.dpToPx
import ktx.dpToPxFloat

/**
 * Update layout state of web view.
 *
 */
internal class WebCardLayoutController(
  private val container: ConstraintLayout,
  private val progressView: View?,
  private val errorLayout: ErrorView2,
  private val webViewCurtain: View?,
  private val webView: WebView
) : WebAmView {
  /**
   * Starts all zero with bottom bias; a zero height in ConstraintLayout params means match
   * constraints, so the card fills its constraints until sized.
   */
  private val viewState = ViewState(
    cornerRadius = dpToPxFloat(0),
    hMargins = dpToPx(0),
    vMargins = dpToPx(0),
    height = dpToPx(0),
    vBias = VerticalBias.Bottom.bias
  )
  /**
   * Running transition, if any; kept so a new animated change or cancelAnimation can stop it
   * before another starts.
   */
  private var animator: ValueAnimator? = null

  init {
    // Without clipping to the outline, the radius from the state would not round the web view's
    // content.
    webView.clipToOutline = true
    webView.outlineProvider = object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        // The radius is read at call time, which is why applyLayoutParams calls invalidateOutline
        // after each state change.
        outline.setRoundRect(0, 0, view.width, view.height, viewState.cornerRadius)
      }
    }
  }

  /**
   * Copies the whole state into the params; both left/right and start/end margins are set so the
   * horizontal margin holds in either layout direction. The cast throws if the web view is not a
   * direct child of a ConstraintLayout.
   */
  private fun applyLayoutParams() {
    with(webView.layoutParams as ConstraintLayout.LayoutParams) {
      height = viewState.height
      width = 0 // force width to be stretched in ConstraintLayout
      leftMargin = viewState.hMargins
      rightMargin = viewState.hMargins
      marginStart = viewState.hMargins
      marginEnd = viewState.hMargins
      topMargin = viewState.vMargins
      bottomMargin = viewState.vMargins
      verticalBias = viewState.vBias
    }
    webView.requestLayout()
    webView.invalidateOutline()
  }

  /**
   * Android's cancel also fires onAnimationEnd, so a zero-height target is still restored; the
   * other fields keep the last frame's values.
   */
  fun cancelAnimation() {
    animator?.apply {
      cancel()
    }
    animator = null
  }

  /**
   * Both branches give the same linear result, for example 10..4 at 0.5 gives 10 - 6 * 0.5 = 7.
   */
  private fun interpolateFloat(range: ClosedFloatingPointRange<Float>, amount: Float): Float {
    return if (range.start < range.endInclusive) {
      range.start + (range.endInclusive - range.start) * amount
    } else {
      range.start - (range.start - range.endInclusive) * amount
    }
  }

  /**
   * Same as interpolateFloat, but toInt truncates toward zero, for example 0..5 at 0.5 gives 2.5,
   * then 2.
   */
  private fun interpolateInt(range: IntRange, amount: Float): Int {
    return if (range.first < range.last) {
      range.first + (range.last - range.first) * amount
    } else {
      range.first - (range.first - range.last) * amount
    }.toInt()
  }

  /**
   * Amount 0 yields the first state's values and 1 the second's; a new instance is returned, and
   * neither input is changed.
   */
  private fun interpolateState(
    range: Pair<ViewState, ViewState>,
    amount: Float
  ) : ViewState {
    return ViewState(
      cornerRadius = interpolateFloat(range.first.cornerRadius..range.second.cornerRadius, amount),
      hMargins = interpolateInt(range.first.hMargins..range.second.hMargins, amount),
      vMargins = interpolateInt(range.first.vMargins..range.second.vMargins, amount),
      height = interpolateInt(range.first.height..range.second.height, amount),
      vBias = interpolateFloat(range.first.vBias..range.second.vBias, amount)
    )
  }

  /**
   * A null argument leaves that field as it was; the full state is then reapplied, not only the
   * changed fields.
   */
  private fun applyState(
    @Px cornerRadius: Float?,
    @Px vMargins: Int?,
    @Px hMargins: Int?,
    @Px height: Int?,
    vBias: Float?
  ) {
    cornerRadius?.let {
      viewState.cornerRadius = it
    }
    vMargins?.let {
      viewState.vMargins = it
    }
    hMargins?.let {
      viewState.hMargins = it
    }
    height?.let {
      viewState.height = it
    }
    vBias?.let {
      viewState.vBias = it
    }
    applyLayoutParams()
  }

  fun changeState(
    cornerRadius: Float?,
    @Px vMargins: Int?,
    @Px hMargins: Int?,
    @Px height: Int?,
    position: VerticalBias?,
    animate: Boolean
  ) {
    if (animate) {
      // A zero height means match constraints and cannot be interpolated from, so the container's
      // measured height is used as the starting pixels.
      val webViewStartState = viewState.copy().apply {
        this.height = if (viewState.height == 0) container.height else viewState.height
      }

      // Null arguments keep the current values; a zero height becomes the container height for the
      // same reason, for example 0 with a 900 px container animates to 900.
      val webViewEndState = ViewState(
        cornerRadius = cornerRadius ?: viewState.cornerRadius,
        hMargins = hMargins ?: viewState.hMargins,
        vMargins = vMargins ?: viewState.vMargins,
        height = when (height) {
          null -> viewState.height
          0 -> container.height
          else -> height
        },
        vBias = position?.bias ?: viewState.vBias
      )
      // Stops an earlier transition so that two animators do not write into the shared state in
      // turn.
      animator?.cancel()
      // A single value makes the animated value run from 0 to 1, which is used directly as the
      // interpolation amount.
      animator = ValueAnimator.ofFloat(1f).apply {
        duration = 200
        interpolator = AccelerateDecelerateInterpolator()
        // Each frame writes the interpolated values into the shared state; applyState then
        // rewrites the same values and pushes them to the layout params.
        addUpdateListener { animator ->
          val interpolatedState = interpolateState(webViewStartState to webViewEndState, animator.animatedValue as Float)
          // update view state
          this@WebCardLayoutController.viewState.copyFrom(interpolatedState)
          applyState(
            cornerRadius = viewState.cornerRadius,
            vMargins = viewState.vMargins,
            hMargins = viewState.hMargins,
            height = viewState.height,
            vBias = viewState.vBias
          )
        }
        addListener(object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {

          }

          override fun onAnimationEnd(animation: Animator) {
            // the animation ran to the container height, restore the requested zero (match constraints) height
            if (height == 0) {
              viewState.height = 0
              applyLayoutParams()
            }
          }

          override fun onAnimationCancel(animation: Animator) {

          }

          override fun onAnimationRepeat(animation: Animator) {

          }
        })
      }
      animator?.start()
    } else {
      // Without animation a zero height goes straight to the params, with no switch to the
      // container height.
      applyState(cornerRadius = cornerRadius, vMargins = vMargins, hMargins = hMargins, height = height, vBias = position?.bias)
    }
  }

  /**
   * The card's first place, before its page sizes it: the offsets as margins, aligned by
   * [verticalBias]. The layout state keeps one vertical margin, so the larger offset is taken;
   * [bottomInset] and [isWithUserProfile] change nothing the state holds.
   */
  fun setupLayout(
    horizontalOffset: Float,
    topOffset: Int,
    bottomOffset: Int,
    bottomInset: Int,
    verticalBias: VerticalBias,
    isWithUserProfile: Boolean,
  ) {
    // toInt truncates the horizontal offset, for example 12.7 becomes 12 px.
    changeState(null, maxOf(topOffset, bottomOffset), horizontalOffset.toInt(), null, verticalBias, false)
  }

  fun resetLayout(animated: Boolean) {
    // Full-size flat card: no radius, no margins, match-constraints height, centred vertically.
    changeState(0f, 0, 0, 0, VerticalBias.Mid, animated)
  }

  fun showErrorLayout(errorCode: Int, forceInvisibleError: Boolean) {
    errorLayout.show(errorCode)
    progressView?.visibility = View.GONE
    webViewCurtain?.visibility = View.GONE
    // The web view stays visible unless asked otherwise, so the error is shown alongside whatever
    // the page last drew.
    if (forceInvisibleError) {
      webView.visibility = View.GONE
    }
  }

  override fun showProgress(cancelBtnCallback: View.OnClickListener) {
    errorLayout.hide()
    progressView?.visibility = View.VISIBLE
    webViewCurtain?.visibility = View.VISIBLE
    webView.visibility = View.VISIBLE
  }

  override fun showWebView() {
    errorLayout.hide()
    progressView?.visibility = View.GONE
    webViewCurtain?.visibility = View.GONE
    webView.visibility = View.VISIBLE
    // Focus moves to the page once it is shown, so key input reaches it.
    webView.requestFocus()
  }

  override fun getWebView(): WebView = webView

  enum class VerticalBias(val bias: Float) {
    Top(0f),
    Mid(0.5f),
    Bottom(1f)
  }

  /**
   * Mutable so one instance can be shared with the outline provider; copy() in changeState takes
   * an independent snapshot, and copyFrom writes into the shared instance.
   */
  private data class ViewState(
    var cornerRadius: Float,
    var hMargins: Int,
    var vMargins: Int,
    var height: Int,
    var vBias: Float
  ) {

    fun copyFrom(state: ViewState) {
      cornerRadius = state.cornerRadius
      hMargins = state.hMargins
      vMargins = state.vMargins
      height = state.height
      vBias = state.vBias
    }

  }
}
