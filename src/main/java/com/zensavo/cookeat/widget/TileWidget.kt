/*
 * Renders a rounded card tile with a title, a subtitle, an optional tinted image and an optional
 * close button, all taken from an inflated child layout. Colours are passed as theme attribute ids
 * and resolved through CharteUtils against the view's context each time they are applied. Each
 * text setter writes the text, then the text appearance, then the colour. Configuration and its
 * Builder gather optional settings, and configure() applies only the groups whose values are all
 * present, so null means "leave as is", except for the close button, which is always updated.
 */
package com.zensavo.cookeat.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.zensavo.cookeat.R
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.ui.Message

/**
 * These defaults are theme attribute ids, not colour or style values, so the colour a tile gets
 * depends on the theme of the context it is created with.
 */
private const val TILE_BACKGROUND_COLOR_ATTR_DEFAULT = R.attr.gs_accent_color_main
private const val TITLE_COLOR_ATTR_DEFAULT = R.attr.gs_content_color_reverse
private const val TITLE_STYLE_DEFAULT = R.style.GS_Widget_Text_Callout
private const val SUBTITLE_COLOR_ATTR_DEFAULT = R.attr.gs_content_color_reverse
private const val SUBTITLE_STYLE_DEFAULT = R.style.GS_Widget_Text_Headline
private const val IMAGE_TINT_COLOR_ATTR_DEFAULT = R.attr.gs_content_color_reverse

open class TileWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot set to true makes tvTitle, tvSubtitle, ivTile and ivClose
        // children of this card, and every findViewById call in the setters relies on that.
        LayoutInflater.from(context).inflate(R.layout.view_settings_tile, this, true)
        // The attribute is first resolved to a resource id and then to a colour state list; if
        // that lookup yields null, the card keeps the background it already had.
        ContextCompat.getColorStateList(context, CharteUtils.getResourceId(context, TILE_BACKGROUND_COLOR_ATTR_DEFAULT))?.let { setCardBackgroundColor(it) }
        radius = context.resources.getDimension(R.dimen.recipes_list_card_corner_radius)
        // A new tile starts flat; only setTileElevation or a Configuration with an elevation
        // raises it.
        cardElevation = 0.0f
    }

    fun setTileColor(@AttrRes colorAttr: Int) {
        setCardBackgroundColor(getColorFromAttr(colorAttr))
    }

    fun setTileElevation(elevation: Float) {
        cardElevation = elevation
    }

    fun setTitle(title: Message,
                 @AttrRes colorAttr: Int = TITLE_COLOR_ATTR_DEFAULT,
                 @StyleRes style: Int = TITLE_STYLE_DEFAULT
    ) {
        // Only the ResourceId and ResourceString variants write text: the first goes through
        // setText(int) and a resource lookup, the second sets the string directly.
        when (title) {
            is Message.ResourceId -> findViewById<AppCompatTextView>(R.id.tvTitle).setText(title.resourceId)
            is Message.ResourceString -> findViewById<AppCompatTextView>(R.id.tvTitle).text = title.message
        }
        // The text appearance is applied before the colour so that colorAttr is the colour that
        // ends up shown, even if the style sets its own text colour.
        TextViewCompat.setTextAppearance(findViewById(R.id.tvTitle), style)
        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(getColorFromAttr(colorAttr))
    }

    fun setSubTitle(subtitle: Message,
                    @AttrRes colorAttr: Int = SUBTITLE_COLOR_ATTR_DEFAULT,
                    @StyleRes style: Int = SUBTITLE_STYLE_DEFAULT
    ) {
        when (subtitle) {
            is Message.ResourceId -> findViewById<AppCompatTextView>(R.id.tvSubtitle).setText(subtitle.resourceId)
            is Message.ResourceString -> findViewById<AppCompatTextView>(R.id.tvSubtitle).text = subtitle.message
        }
        TextViewCompat.setTextAppearance(findViewById(R.id.tvSubtitle), style)
        findViewById<AppCompatTextView>(R.id.tvSubtitle).setTextColor(getColorFromAttr(colorAttr))
    }

    /**
     * A Spanned keeps its spans on the subtitle view; despite its name, titleColorAttr colours the
     * subtitle here.
     */
    fun setSubTitleSpanned(subtitleSpanned: Spanned,
                           @AttrRes titleColorAttr: Int = SUBTITLE_COLOR_ATTR_DEFAULT,
                           @StyleRes style: Int = SUBTITLE_STYLE_DEFAULT
    ) {
        findViewById<AppCompatTextView>(R.id.tvSubtitle).text = subtitleSpanned
        TextViewCompat.setTextAppearance(findViewById(R.id.tvSubtitle), style)
        findViewById<AppCompatTextView>(R.id.tvSubtitle).setTextColor(getColorFromAttr(titleColorAttr))
    }

    fun setImageDrawable(@DrawableRes imageDrawableResourceId: Int,
                         @AttrRes imageTintColorAttr: Int = IMAGE_TINT_COLOR_ATTR_DEFAULT) {
        // The drawable is loaded and tinted by CharteUtils, and the view is then made visible;
        // nothing in this class hides it again.
        findViewById<AppCompatImageView>(R.id.ivTile).setImageDrawable(CharteUtils.getTintedDrawable(context,
            imageDrawableResourceId,
            imageTintColorAttr))
        findViewById<AppCompatImageView>(R.id.ivTile).visibility = View.VISIBLE
    }

    fun updateCloseButton(isEnabled: Boolean,
                          onClickListener: OnClickListener? = null) {
        // Disabling only hides the button and leaves any earlier listener attached, and enabling
        // with a null listener keeps whatever listener was set before.
        findViewById<AppCompatImageView>(R.id.ivClose).visibility = if (isEnabled) {
            onClickListener?.let {
                findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(it)
            }
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * For example, a Builder used only for withTitle(msg) sets title text, colour and style
     * together, so the title is applied, while the image and subtitle are left untouched and the
     * close button is hidden because isCloseButtonEnabled defaults to false.
     */
    fun configure(configuration: TileWidget.Configuration) {
        // tile configuration
        configuration.backgroundColorAttr?.let {
            setTileColor(it)
        }
        configuration.elevation?.let { setTileElevation(it) }
        // title configuration
        if (configuration.titleText != null && configuration.titleColorAttr != null && configuration.titleStyle != null) {
            setTitle(configuration.titleText, configuration.titleColorAttr, configuration.titleStyle)
        }
        // subtitle configuration (configure either text or spanned variant)
        if (configuration.subtitleColorAttr != null && configuration.subtitleStyle != null) {
            // If both plain and spanned subtitles were set on the Builder, the plain text wins and
            // the spanned one is ignored.
            if (configuration.subtitleText != null) {
                setSubTitle(configuration.subtitleText, configuration.subtitleColorAttr, configuration.subtitleStyle)
            } else if (configuration.subtitleTextSpanned != null) {
                setSubTitleSpanned(configuration.subtitleTextSpanned, configuration.subtitleColorAttr, configuration.subtitleStyle)
            }
        }
        // image configuration
        if (configuration.imageResourceId != null && configuration.imageTintColorAttr != null) {
            setImageDrawable(configuration.imageResourceId, configuration.imageTintColorAttr)
        }
        updateCloseButton(configuration.isCloseButtonEnabled, configuration.closeClickListener)
    }

    /**
     * Resolves a theme attribute id to a packed colour int for the current context.
     */
    @ColorInt
    private fun getColorFromAttr(@AttrRes titleColorAttr: Int) =
            CharteUtils.getColor(context, titleColorAttr)

    /**
     * Only Builder.build() can create one, and each value is copied when the object is
     * constructed, so later changes to the Builder do not affect a Configuration that has already
     * been built.
     */
    class Configuration private constructor(builder: Builder) {
        val backgroundColorAttr = builder.backgroundColorAttr
        val elevation = builder.elevation
        val titleText = builder.titleText
        val titleColorAttr = builder.titleColorAttr
        val titleStyle = builder.titleStyle
        val subtitleText = builder.subtitleText
        val subtitleTextSpanned = builder.subtitleTextSpanned
        val subtitleColorAttr = builder.subtitleColorAttr
        val subtitleStyle = builder.subtitleStyle
        val imageResourceId = builder.imageResourceId
        val imageTintColorAttr = builder.imageTintColorAttr
        val isCloseButtonEnabled = builder.isCloseButtonEnabled
        val closeClickListener = builder.closeClickListener

        // A null field means the matching part of the tile is left as it is; the with methods set
        // all the values of a group together, which are the combinations that configure() checks
        // for.
        class Builder {
            var backgroundColorAttr: Int? = null
            var elevation: Float? = null
            var titleText: Message? = null
            var titleColorAttr: Int? = null
            var titleStyle: Int? = null
            var subtitleText: Message? = null
            var subtitleTextSpanned: Spanned? = null
            var subtitleColorAttr: Int? = null
            var subtitleStyle: Int? = null
            var imageResourceId: Int? = null
            var imageTintColorAttr: Int? = null
            var isCloseButtonEnabled = false
            var closeClickListener: OnClickListener? = null

            /**
             * With no argument, this sets the same accent attribute that init already applies,
             * which can be used to reset a tile that was recoloured.
             */
            fun withBackgroundColor(@AttrRes backgroundColorAttr: Int = TILE_BACKGROUND_COLOR_ATTR_DEFAULT): Builder {
                this.backgroundColorAttr = backgroundColorAttr
                return this
            }

            fun withElevation(elevation: Float): Builder {
                this.elevation = elevation
                return this
            }

            fun withTitle(text: Message,
                          @AttrRes colorAttr: Int = TITLE_COLOR_ATTR_DEFAULT,
                          @StyleRes style: Int = TITLE_STYLE_DEFAULT): Builder {
                titleText = text
                titleColorAttr = colorAttr
                titleStyle = style
                return this
            }

            fun withSubtitle(text: Message,
                             @AttrRes colorAttr: Int = SUBTITLE_COLOR_ATTR_DEFAULT,
                             @StyleRes style: Int = SUBTITLE_STYLE_DEFAULT): Builder {
                subtitleText = text
                subtitleColorAttr = colorAttr
                subtitleStyle = style
                return this
            }

            /**
             * This shares subtitleColorAttr and subtitleStyle with withSubtitle, so whichever of
             * the two is called last decides the colour and style used for the subtitle.
             */
            fun withSubtitleSpanned(textSpanned: Spanned,
                                    @AttrRes colorAttr: Int = SUBTITLE_COLOR_ATTR_DEFAULT,
                                    @StyleRes style: Int = SUBTITLE_STYLE_DEFAULT): Builder {
                subtitleTextSpanned = textSpanned
                subtitleColorAttr = colorAttr
                subtitleStyle = style
                return this
            }

            fun withImage(@DrawableRes imageResourceId: Int,
                          @AttrRes tintColorAttr: Int = IMAGE_TINT_COLOR_ATTR_DEFAULT
            ): Builder {
                this.imageResourceId = imageResourceId
                this.imageTintColorAttr = tintColorAttr
                return this
            }

            /**
             * Marks the close button as enabled and stores its listener, so configure() will show
             * the button and attach this listener to it.
             */
            fun withCloseButton(clickListener: OnClickListener) {
                isCloseButtonEnabled = true
                closeClickListener = clickListener
            }

            /**
             * Hands this Builder to the private constructor, which reads each field once.
             */
            fun build(): Configuration {
                return Configuration(this)
            }
        }
    }
}
