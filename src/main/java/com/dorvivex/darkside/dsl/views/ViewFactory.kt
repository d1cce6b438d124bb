package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Creates views by class through their constructors. Without a style the platform widgets that have
 * an AppCompat counterpart are served with it; a SwitchCompat is always served with SwitchMaterial.
 */
object ViewFactory {

    private val unstyledVariants: Map<Class<out View>, Class<out View>> = mapOf(
        TextView::class.java to AppCompatTextView::class.java,
        ImageView::class.java to AppCompatImageView::class.java,
        EditText::class.java to AppCompatEditText::class.java,
        ImageButton::class.java to AppCompatImageButton::class.java,
        CheckBox::class.java to AppCompatCheckBox::class.java,
        RadioButton::class.java to AppCompatRadioButton::class.java,
        RatingBar::class.java to AppCompatRatingBar::class.java,
        SeekBar::class.java to AppCompatSeekBar::class.java,
        SwitchCompat::class.java to SwitchMaterial::class.java
    )

    /**
     * Uses the (Context) constructor of the class, or of its AppCompat variant.
     */
    fun <V : View> createView(clazz: Class<out V>, context: Context): V {
        val actual = unstyledVariants[clazz] ?: clazz
        @Suppress("UNCHECKED_CAST")
        return actual.getConstructor(Context::class.java).newInstance(context) as V
    }

    /**
     * Uses the four-argument constructor (context, null, defStyleAttr, defStyleRes) where the class
     * has one, else the three-argument one, which drops defStyleRes.
     */
    fun <V : View> createView(clazz: Class<out V>, context: Context, defStyleAttr: Int, defStyleRes: Int): V {
        val actual = if (clazz == SwitchCompat::class.java) SwitchMaterial::class.java else clazz
        val int = Int::class.javaPrimitiveType
        val view = try {
            actual.getConstructor(Context::class.java, AttributeSet::class.java, int, int)
                .newInstance(context, null, defStyleAttr, defStyleRes)
        } catch (e: NoSuchMethodException) {
            actual.getConstructor(Context::class.java, AttributeSet::class.java, int)
                .newInstance(context, null, defStyleAttr)
        }
        @Suppress("UNCHECKED_CAST")
        return view as V
    }
}

/**
 * Creates a view of type V; both style values 0 means no style at all.
 */
inline fun <reified V : View> createView(context: Context, defStyleAttr: Int = 0, defStyleRes: Int = 0): V =
    if (defStyleAttr == 0 && defStyleRes == 0) {
        ViewFactory.createView(V::class.java, context)
    } else {
        ViewFactory.createView(V::class.java, context, defStyleAttr, defStyleRes)
    }
