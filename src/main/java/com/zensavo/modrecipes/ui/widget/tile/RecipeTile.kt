/*
 * Binds a RecipeTileModel onto an inflated recipe card: image, name, lock, selection overlay,
 * domain icon, "new" badge, gallery icon, rating, duration, creator row and accessibility text.
 * The init block inflates the layout, caches every child view and applies the style read from XML
 * attributes. setRecipe then runs the private setters in a fixed order, and setAccessibility runs
 * last to build one combined label on the root layout. The chosen CardStyle is stored in a field
 * that setMultiAppliance reads on every bind, so a style applied at construction keeps shaping
 * later binds.
 */
package com.zensavo.modrecipes.ui.widget.tile

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modrecipes.api.RecipesHelper
import com.zensavo.modrecipes.api.utils.RecipesUtils
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.extension.getImageOrDefault
import com.zensavo.modrecipes.ui.utils.accessibility.DoubleClickActionDelegate

import java.util.Date

import org.koin.core.KoinComponent
import org.koin.core.inject

class RecipeTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.cardViewStyle
) : CardView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Resolved lazily through Koin on first access; setLock, setDomain and setAccessibility use it
     * to turn a domain key into a name or icon.
     */
    private val domainService: GSDomainService by inject()
    private lateinit var clConstraintLayout: ConstraintLayout
    private lateinit var ivRecipe: ImageView
    private lateinit var viewGradient: View
    private lateinit var viewLock: View
    private lateinit var viewLockBackground: View
    private lateinit var tvNew: TextView
    private lateinit var ivBookmark: ImageView
    private lateinit var ivCreator: ImageView
    private lateinit var tvCreator: TextView
    private lateinit var ivGallery: ImageView
    private lateinit var tvRecipeName: TextView
    private lateinit var ivDomainCenter: AppCompatImageView
    private lateinit var viewSeparatorLeft: View
    private lateinit var viewSeparatorRight: View
    private lateinit var ivRating: ImageView
    private lateinit var tvRating: TextView
    private lateinit var ivDuration: ImageView
    private lateinit var tvDuration: TextView
    private lateinit var ivDomainBottom: ImageView
    private lateinit var vOverlay: View
    private lateinit var ivOverlay: ImageView
    /**
     * Starts as InspirationStyle and is changed only by applyStyle; setMultiAppliance branches on
     * it to pick which domain icon layout to show.
     */
    private var cardStyle: CardStyle = CardStyle.InspirationStyle

    /**
     * Stays null until setOnBookmarkClickListener is called, so bookmark taps before that do
     * nothing.
     */
    private var recipeTileBookmarkClickListener: RecipeTileBookmarkClickListener? = null

    enum class CardStyle {
        SearchViewStyle,
        InspirationStyle
    }

    /**
     * The value strings are compared against the model's galleryId in setGalleryIcon, and each
     * entry carries the small icon shown for a match.
     */
    private enum class GalleryType(val value: String, @DrawableRes val drawableRes: Int) {
        GALLERY_CONTENT_ALL("GALLERY_CONTENT_ALL", R.drawable.ic_habits_tiny),
        GALLERY_CONTENT_SEASONALITY("GALLERY_CONTENT_SEASONALITY", R.drawable.ic_season_tiny),
        GALLERY_COLLAB_ALL("GALLERY_COLLAB_ALL", R.drawable.ic_community_tiny)
    }

    init {
        // Inflation has to come before initViews, because every lateinit field is filled by
        // findViewById on the inflated children.
        View.inflate(context, R.layout.card_view_recipe, this)
        initViews()
        ViewCompat.setAccessibilityDelegate(
            this,
            DoubleClickActionDelegate(resources.getString(R.string.recipes_search_go_to_detail_accessibility_hint))
        )

        // With no attributes the style is never applied, so cardStyle keeps its default and the
        // views keep their layout-file state. With attributes and a missing flag, the flag reads
        // false and SearchViewStyle is applied.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.RecipeTile, defStyleAttr, 0)
            a.getBoolean(R.styleable.RecipeTile_recipe_tile_inspiration_style, false).run {
                when {
                    this -> applyStyle(CardStyle.InspirationStyle)
                    this.not() -> applyStyle(CardStyle.SearchViewStyle)
                    else -> {
                        // Nothing to do
                    }
                }
            }
            // The TypedArray is recycled once the single boolean has been read.
            a.recycle()
        }
    }

    private fun initViews() {
        clConstraintLayout = findViewById(R.id.cl_card_view_recipe_constraint_root)

        ivRecipe = findViewById(R.id.iv_card_view_recipe_image)
        viewGradient = findViewById(R.id.iv_card_view_recipe_gradient)

        viewLock = findViewById(R.id.iv_card_view_recipe_lock)
        viewLockBackground = findViewById(R.id.iv_card_view_recipe_lock_background)
        tvNew = findViewById(R.id.tv_card_view_recipe_new)

        ivBookmark = findViewById(R.id.iv_card_view_recipe_bookmark)
        // The listener is looked up when the click happens, not when it is attached here, so a
        // listener set later still receives clicks.
        ivBookmark.setOnClickListener {
            recipeTileBookmarkClickListener?.onRecipeTileBookmarkClicked()
        }

        ivCreator = findViewById(R.id.iv_card_view_recipe_creator)
        tvCreator = findViewById(R.id.tv_card_view_recipe_creator)

        ivGallery = findViewById(R.id.iv_card_view_recipe_gallery)

        tvRecipeName = findViewById(R.id.tv_card_view_recipe_name)
        ivDomainCenter = findViewById(R.id.iv_card_view_recipe_domain_for_recipe_screen)
        viewSeparatorLeft = findViewById(R.id.v_card_view_recipe_domain_separator_left_for_recipe_screen)
        viewSeparatorRight = findViewById(R.id.v_card_view_recipe_domain_separator_right_for_recipe_screen)

        ivRating = findViewById(R.id.iv_card_view_recipe_rate_icon)
        tvRating = findViewById(R.id.tv_card_view_recipe_rate)

        ivDuration = findViewById(R.id.iv_card_view_recipe_duration_icon)
        tvDuration = findViewById(R.id.tv_card_view_recipe_duration)

        ivDomainBottom = findViewById(R.id.iv_card_view_recipe_domain_for_inspiration_screen)

        vOverlay = findViewById(R.id.v_card_view_recipe_overlay)
        ivOverlay = findViewById(R.id.iv_card_view_recipe_overlay)
    }

    /**
     * Creator handling splits on isUgc: user-generated recipes show the creator name with an
     * avatar, while other recipes show the brand only when UGC is enabled and both brand name and
     * image URL are present.
     */
    fun setRecipe(recipe: RecipeTileModel) {
        setMultiAppliance(recipe.showApplianceIcon)
        setName(recipe.name)
        setImage(recipe.imageUrl)
        setLock(recipe.isLocked, recipe.domain)
        setSelection(recipe.isSelectable, recipe.isSelected)
        setDomain(recipe.domain)
        setNewBadge(recipe.publicationDate)
        setGalleryIcon(recipe.galleryId)
        setRating(recipe.rating)
        setDuration(recipe.durationInSecond)

        if (recipe.isUgc) {
            setUgcCreator(recipe.creatorName)
        } else {
            setBrandCreator(recipe.brandUrl, recipe.creatorName, recipe.isUgcEnabled)
        }

        // Runs last so the combined description is built from the model values rather than from
        // the text views' state.
        setAccessibility(
            recipeTitle = recipe.name,
            rate = recipe.rating,
            creatorName = recipe.creatorName,
            domain = recipe.domain,
            isLocked = recipe.isLocked
        )
    }

    /**
     * Examples: selectable and selected gives a 60% overlay, a visible selected check icon and a
     * hidden bookmark. Selectable and not selected gives a transparent overlay, a visible
     * unselected icon and a hidden bookmark. Neither flag gives a transparent overlay, a hidden
     * icon and a visible bookmark.
     */
    private fun setSelection(isSelectable: Boolean, isSelected: Boolean) {
        vOverlay.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isSelected && isSelectable) R.color.opacity_60p else R.color.transparent
            )
        )

        ivOverlay.isVisible = isSelectable
        ivOverlay.isSelected = isSelected
        ivBookmark.isVisible = !isSelected && !isSelectable
    }

    /**
     * Runs before setDomain and overrides the domain-icon visibility set by applyStyle. False
     * hides both domain icon variants, while true shows the bottom icon in InspirationStyle and
     * the centered icon with separators otherwise.
     */
    private fun setMultiAppliance(multiAppliances: Boolean) {
        if (!multiAppliances) {
            ivDomainCenter.isVisible = false
            viewSeparatorLeft.isVisible = false
            viewSeparatorRight.isVisible = false
            ivDomainBottom.isVisible = false
        } else {
            when (cardStyle) {
                CardStyle.InspirationStyle -> {
                    ivDomainBottom.isVisible = true
                    // Clearing the end constraint lets the duration text stop stretching to the
                    // parent's end once the bottom domain icon is shown, and the rating icon gets
                    // an extra start margin.
                    val layoutParams = tvDuration.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    tvDuration.layoutParams = layoutParams

                    val ratingLayoutParams = ivRating.layoutParams as MarginLayoutParams
                    ratingLayoutParams.marginStart = context.resources.getDimension(R.dimen.recipes_space_xlarge).toInt()
                    ivRating.layoutParams = ratingLayoutParams
                }
                else -> {
                    ivDomainCenter.isVisible = true
                    viewSeparatorLeft.isVisible = true
                    viewSeparatorRight.isVisible = true
                }
            }
        }
    }

    /**
     * Cancels only the main recipe image load; the creator image loaded in setBrandCreator is not
     * cancelled here.
     */
    fun cancelImageLoading() {
        GSImageLoaderManager.getInstance().cancelLoad(ivRecipe)
    }

    private fun setName(name: String?) {
        tvRecipeName.text = name
    }

    /**
     * Sets an appliance content description on the lock icon and shows or hides the lock and its
     * background together.
     */
    private fun setLock(isLocked: Boolean, domain: String) {
        val context = viewLock.context
        val applianceName = domainService.getDomainByKey(domain)?.name
        viewLock.contentDescription = context.getString(
            R.string.recipes_appliance_label_accessibility, applianceName)
        viewLock.visibility = if (isLocked) VISIBLE else GONE
        viewLockBackground.visibility = if (isLocked) VISIBLE else GONE

        if (isLocked) {
            // Builds the rating description as lock label, then the current rating description,
            // then the appliance label, separated by spaces.
            tvRating.contentDescription = StringBuilder().append(tvRating.context.getString(R.string.recipes_list_lock_label_accessibility)).append(" ")
                .append(tvRating.contentDescription).append(" ")
                .append(viewLock.contentDescription).toString()
        }
    }

    private fun setDomain(domain: String) {
        // Falls back to the unknown-domain icon when the key matches no domain or the lookup
        // returns null.
        val drawable = domainService.getDomainByKey(domain)?.getImageOrDefault() ?: R.drawable.ic_unknown_domain

        ivDomainCenter.setImageDrawable(ContextCompat.getDrawable(ivDomainCenter.context, drawable))
        ivDomainBottom.setImageDrawable(ContextCompat.getDrawable(ivDomainBottom.context, drawable))
    }

    private fun setRating(rate: Float) {
        tvRating.text = RecipesHelper.getRateLabel(rate)
        tvRating.contentDescription = RecipesHelper.getRatingForAccessibility(tvRating.context, rate, 5)
    }

    private fun setDuration(durationInSecond: Int) {
        tvDuration.text = RecipesUtils.formatDuration(tvDuration.context, durationInSecond)
    }

    private fun setImage(imageUrl: String?) {
        // The placeholder replaces whatever image the view held before, so a null URL leaves the
        // placeholder showing and a non-null URL loads at half resolution over it.
        ivRecipe.setImageResource(R.drawable.placeholder)
        imageUrl?.let {
            GSImageLoaderManager.getInstance().loadImage(context, ivRecipe, it, Resolution.ResolutionType.HALF)
        }
    }

    /**
     * Hides the creator icon, name and the gradient behind them together, so no gradient remains
     * without a creator row.
     */
    private fun hideCreator() {
        ivCreator.isVisible = false
        tvCreator.isVisible = false
        viewGradient.isVisible = false
    }

    /**
     * A null name takes the elvis branch and hides the row. A non-null name shows an avatar tinted
     * with the theme's accent color.
     */
    private fun setUgcCreator(creatorName: String?) {
        creatorName?.let {
            viewGradient.isVisible = true
            ivCreator.isVisible = true
            tvCreator.isVisible = true

            ivCreator.setImageDrawable(CharteUtils.getTintedDrawable(
                ivCreator.context, R.drawable.ic_avatar, R.attr.gs_accent_color_main))
            tvCreator.text = it
        } ?: hideCreator()
    }

    /**
     * The elvis operators fire only when brand or URL is null, because the inner let returns Unit.
     * The row is shown only when ugcEnabled is true and both values are non-null; the brand image
     * loads at quarter resolution.
     */
    private fun setBrandCreator(brandImageUrl: String?, brand: String?, ugcEnabled: Boolean) {
        if (ugcEnabled) {
            brand?.let { creator ->
                brandImageUrl?.let { url ->
                    viewGradient.isVisible = true
                    ivCreator.isVisible = true
                    tvCreator.isVisible = true

                    GSImageLoaderManager.getInstance().loadImage(
                        ivCreator.context, ivCreator, url, Resolution.ResolutionType.QUARTER, false, false)
                    tvCreator.text = creator
                } ?: hideCreator()
            } ?: hideCreator()
        } else {
            hideCreator()
        }
    }

    private fun setNewBadge(publicationDate: Date?) {
        tvNew.isVisible = RecipesHelper.isNewRecipe(tvNew.context, publicationDate)
    }

    /**
     * Null or unrecognised gallery IDs hide the icon; each known ID shows its matching drawable.
     */
    private fun setGalleryIcon(galleryId: String?) {
        when {
            galleryId == GalleryType.GALLERY_CONTENT_ALL.value -> {
                ivGallery.isVisible = true
                ivGallery.setImageResource(GalleryType.GALLERY_CONTENT_ALL.drawableRes)
            }
            galleryId == GalleryType.GALLERY_CONTENT_SEASONALITY.value -> {
                ivGallery.isVisible = true
                ivGallery.setImageResource(GalleryType.GALLERY_CONTENT_SEASONALITY.drawableRes)
            }
            galleryId == GalleryType.GALLERY_COLLAB_ALL.value -> {
                ivGallery.isVisible = true
                ivGallery.setImageResource(GalleryType.GALLERY_COLLAB_ALL.drawableRes)
            }
            else -> ivGallery.isVisible = false
        }
    }

    /**
     * Reapplies equal top and bottom margins from the list card margin after each layout pass. The
     * cast requires the parent to supply MarginLayoutParams, otherwise it throws
     * ClassCastException.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val itemMargin = resources.getDimensionPixelOffset(R.dimen.recipes_list_card_margin)
        val marginLayoutParams = layoutParams as MarginLayoutParams
        marginLayoutParams.bottomMargin = itemMargin
        marginLayoutParams.topMargin = itemMargin
        layoutParams = marginLayoutParams
    }

    /**
     * InspirationStyle only switches which domain icon is visible. SearchViewStyle also adds start
     * margin to the duration icon, centers the recipe name and resizes the lock icon to the list
     * tile lock size.
     */
    private fun applyStyle(style: CardStyle) {
        when (style) {
            CardStyle.InspirationStyle -> {
                cardStyle = CardStyle.InspirationStyle
                ivDomainCenter.isVisible = false
                viewSeparatorLeft.isVisible = false
                viewSeparatorRight.isVisible = false
                ivDomainBottom.isVisible = true
            }
            CardStyle.SearchViewStyle -> {
                cardStyle = CardStyle.SearchViewStyle
                ivDomainBottom.isVisible = false
                ivDomainCenter.isVisible = true
                viewSeparatorLeft.isVisible = true
                viewSeparatorRight.isVisible = true

                // The margin is changed on the existing params object in place, without assigning
                // layoutParams back.
                val ivDurationLayoutParams = ivDuration.layoutParams as MarginLayoutParams
                ivDurationLayoutParams.marginStart = context.resources.getDimension(R.dimen.recipes_space_large).toInt()
                tvRecipeName.gravity = Gravity.CENTER

                viewLock.layoutParams.apply {
                    width = context.resources.getDimension(R.dimen.recipe_list_tile_lock_size).toInt()
                    height = context.resources.getDimension(R.dimen.recipe_list_tile_lock_size).toInt()
                }
            }
        }
    }

    /**
     * Replaces any previously set listener; only one listener is kept.
     */
    fun setOnBookmarkClickListener(recipeTileBookmarkClickListener: RecipeTileBookmarkClickListener) {
        this.recipeTileBookmarkClickListener = recipeTileBookmarkClickListener
    }

    private fun setAccessibility(recipeTitle: String?, rate: Float, creatorName: String?, domain: String, isLocked: Boolean) {
        // Replaces the root layout's delegate on every bind so the click action label matches the
        // current tile.
        ViewCompat.setAccessibilityDelegate(clConstraintLayout, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id,
                    context.resources.getText(R.string.recipes_search_go_to_detail_accessibility_hint_android)))
            }
        })

        val rateLabel = RecipesHelper.getRatingForAccessibility(context, rate, 5)

        // For a locked recipe the label is the lock text, the rating label and the appliance label
        // joined by spaces; otherwise it is just the rating label.
        val lockLabel = if (isLocked) {
            val applianceName = domainService.getDomainByKey(domain)?.name

            val domainLabel = context.getString(R.string.recipes_appliance_label_accessibility, applianceName)

            context.getString(R.string.recipes_list_lock_label_accessibility).toString() + " " + rateLabel + " " + domainLabel
        } else {
            rateLabel
        }

        // Example: title "Soup", unlocked, rating label "R" and creator "Ann" give "Soup R  Ann",
        // with two spaces before the creator because both pieces add one.
        var accessibilityLabel = recipeTitle + " " + lockLabel + " "
        creatorName?.apply {
            accessibilityLabel += " $creatorName"
        }
        clConstraintLayout.contentDescription = accessibilityLabel
    }

}
