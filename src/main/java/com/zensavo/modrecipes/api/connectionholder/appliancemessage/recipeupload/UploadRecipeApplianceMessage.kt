/*
 * Marker type for appliance messages that belong to recipe upload.
 */
package com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload

import com.zensavo.modrecipes.api.connectionholder.ApplianceMessage

interface UploadRecipeApplianceMessage : ApplianceMessage
