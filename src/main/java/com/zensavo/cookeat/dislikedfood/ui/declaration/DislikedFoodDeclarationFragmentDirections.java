/*
 * Holds static navigation directions for the disliked-food declaration screen, with one
 * argument-free action whose id leads to the information fragment.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zensavo.cookeat.R;

public class DislikedFoodDeclarationFragmentDirections {
  private DislikedFoodDeclarationFragmentDirections() {
  }

  public static NavDirections actionDislikedFoodDeclarationFragmentToDislikedFoodInformationFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_dislikedFoodDeclarationFragment_to_dislikedFoodInformationFragment);
  }
}
