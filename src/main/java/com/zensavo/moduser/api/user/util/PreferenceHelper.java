package com.zensavo.moduser.api.user.util;

import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia;
import com.zensavo.moduser.api.user.repository.model.sharedmodel.Preference;
import com.zensavo.moduser.api.user.repository.model.sharedmodel.PreferenceObject;
import com.zensavo.moduser.api.user.repository.model.sharedmodel.PreferenceParameter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Wraps one PreferenceObject and edits its preference list in place, so every change is seen by
 * anyone else holding that same object.
 */
public class PreferenceHelper {

	private PreferenceObject user;

	/**
	 * Instances are made only through load(), so the wrapped object is always set before any
	 * method runs.
	 */
	private PreferenceHelper(){
		//Empty constructor
	}

	/**
	 * Keeps a reference to the given object rather than a copy. A null argument is accepted here
	 * and only fails on the first lookup.
	 */
	public static PreferenceHelper load(PreferenceObject user){
		PreferenceHelper helper = new PreferenceHelper();
		helper.user = user;
		return helper;
	}

	/**
	 * @return Preference matching to chosen key
	 */
	public Preference getUserPreference(String key) {
		// Returns the first preference with this key whatever its order. When several orders share
		// a key, the earliest in the list wins.
		for (Preference preference : user.getPreferences()) {
			// The key is the receiver of equals, so a null key throws here, while a preference
			// whose own key is null simply fails to match.
			if (key.equals(preference.getKey())) {
				return preference;
			}
		}

		return null;
	}

	/**
	 * @return Preference corresponding to chosen order
	 */
	public Preference getUserPreference(String key, int order) {
		// Both key and order must match. Order is compared with ==, so a preference created
		// without setOrder only matches whatever order Preference sets by default.
		for (Preference preference : user.getPreferences()) {
			if (key.equals(preference.getKey())) {
				if (preference.getOrder() == order) {
					return preference;
				}
			}
		}

		return null;
	}

	/**
	 * Remove one preference from user object
	 */
	public void deletePreference(String key){
		// Uses the iterator's own remove so the list can be changed during the walk. Every
		// preference with the key is removed, across all orders.
		Iterator<Preference> iterator = user.getPreferences().iterator();
		while (iterator.hasNext()) {
			if (key.equals(iterator.next().getKey())) {
				iterator.remove();
			}
		}
	}

	/**
	 * @return PreferenceParameter which associated parameterKey to the corresponding preferenceKey
	 */
	public PreferenceParameter getUserPreferenceParameter(String preferenceKey, String parameterKey) {
		// Goes through the order-blind lookup, so only the first preference with this key is
		// searched, even if a later one holds the parameter.
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {

				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter;
				}
			}
		}

		return null;
	}

	/**
	 * @return PreferenceParameter which associated parameterKey to the corresponding preferenceKey
	 */
	public PreferenceParameter getUserPreferenceParameter(String preferenceKey, int preferenceOrder, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter;
				}
			}
		}

		return null;
	}


	/**
	 * @return Numeric value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public Double getNumericValue(String preferenceKey, String parameterKey) {
		// A null result means the preference or parameter is missing, or that the parameter itself
		// holds a null value. Callers cannot tell these cases apart.
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getNumericValue();
				}
			}
		}

		return null;
	}

	/**
	 * @return Numeric value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public Double getNumericValue(String preferenceKey, int preferenceOrder, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getNumericValue();
				}
			}
		}

		return null;
	}


	/**
	 * @return String value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public String getStringValue(String preferenceKey, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getStringValue();
				}
			}
		}

		return null;
	}

	/**
	 * @return String value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public String getStringValue(String preferenceKey, int preferenceOrder, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getStringValue();
				}
			}
		}

		return null;
	}


	/**
	 * @return ExtraData value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public String getExtraDataValue(String preferenceKey, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getExtraDataValue();
				}
			}
		}

		return null;
	}

	/**
	 * @return ExtraData value contained in the parameter found using parameterKey in the preferences found using preferenceKey
	 */
	public String getExtraDataValue(String preferenceKey, int preferenceOrder, String parameterKey) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter preferenceParameter : preference.getParameters()) {
				if (parameterKey.equals(preferenceParameter.getKey())) {
					return preferenceParameter.getExtraDataValue();
				}
			}
		}

		return null;
	}

	/**
	 * Clears all the parameters for given preference
	 * @param preferenceKey key of the preference to clear
	 */
	public void clearParametersForPreference(String preferenceKey) {
		// Replaces the list with a new empty one instead of clearing it. Any code still holding
		// the old list keeps the old parameters.
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			preference.setParameters(new ArrayList<>());
		}
	}

	/**
	 * Clears the list of parameters for given preference and order
	 * @param preferenceKey key of the preference to clear
	 * @param order Order of the preference to clear
	 */
	public void clearParametersForPreference(String preferenceKey, int order) {
		Preference preference = getUserPreference(preferenceKey, order);

		if (preference != null) {
			preference.setParameters(new ArrayList<>());
		}
	}

	/**
	 * Remove PreferenceParameter by using key
	 */
	public void deletePreferenceParameter(String preferenceKey, String parameterKey){
		deletePreferenceParameter(getUserPreference(preferenceKey), parameterKey);
	}

	/**
	 * Remove PreferenceParameter by using key
	 */
	public void deletePreferenceParameter(String preferenceKey, int order, String parameterKey){
		deletePreferenceParameter(getUserPreference(preferenceKey, order), parameterKey);
	}

	/**
	 * Only the first parameter with a matching key is removed. If the key appears twice, later
	 * duplicates stay in the list.
	 */
	private void deletePreferenceParameter(Preference preference, String parameterKey){
		if (preference != null) {
			int i = 0;
			for (; i < preference.getParameters().size(); i++) {
				if (parameterKey.equals(preference.getParameters().get(i).getKey())) {
					break;
				}
			}
			// i equals size only when the loop ran to the end without a match. That index would be
			// out of range, so nothing is removed.
			if(i < preference.getParameters().size()){
				preference.getParameters().remove(i);
			}
		}
	}




	/**
	 * Set numeric value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setNumericValue(String preferenceKey, String parameterKey, double value) {
		// An upsert. It updates the first matching parameter, otherwise adds one to the existing
		// preference, otherwise creates both the preference and the parameter.
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setNumericValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setNumericValue(value);
			preference.getParameters().add(newParameter);
		} else {
			// This new preference gets no explicit order, so lookups by order only find it through
			// Preference's default order.
			Preference newPreference = new Preference(preferenceKey);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setNumericValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set numeric value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setNumericValue(String preferenceKey, int preferenceOrder, String parameterKey, double value) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setNumericValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setNumericValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			// The order is set so that a later lookup with the same key and order finds this
			// preference instead of creating a duplicate.
			newPreference.setOrder(preferenceOrder);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setNumericValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set String value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setStringValue(String preferenceKey, String parameterKey, String value) {
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setStringValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setStringValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setStringValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set String value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setStringValue(String preferenceKey, int preferenceOrder, String parameterKey, String value) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setStringValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setStringValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			newPreference.setOrder(preferenceOrder);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setStringValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set ExtraData value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setExtraDataValue(String preferenceKey, String parameterKey, String value) {
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setExtraDataValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setExtraDataValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setExtraDataValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}


	/**
	 * Set ExtraData value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setExtraDataValue(String preferenceKey, int preferenceOrder, String parameterKey, String value) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setExtraDataValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setExtraDataValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			newPreference.setOrder(preferenceOrder);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setExtraDataValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set Media value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setMediaValue(String preferenceKey, String parameterKey, ResourceMedia value) {
		Preference preference = getUserPreference(preferenceKey);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setMediaValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setMediaValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setMediaValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}

	/**
	 * Set Media value to PreferenceParameter contained in preferences with chosen preferenceKey and parameterKey
	 * If it does not exist, a new PreferenceParameter and a new Preference are created
	 */
	public void setMediaValue(String preferenceKey, int preferenceOrder, String parameterKey, ResourceMedia value) {
		Preference preference = getUserPreference(preferenceKey, preferenceOrder);

		if (preference != null) {
			for (PreferenceParameter parameter : preference.getParameters()) {
				if (parameterKey.equals(parameter.getKey())) {
					parameter.setMediaValue(value);
					return;
				}
			}

			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setMediaValue(value);
			preference.getParameters().add(newParameter);
		} else {
			Preference newPreference = new Preference(preferenceKey);
			newPreference.setOrder(preferenceOrder);
			PreferenceParameter newParameter = new PreferenceParameter(parameterKey);
			newParameter.setMediaValue(value);
			newPreference.getParameters().add(newParameter);
			user.getPreferences().add(newPreference);
		}
	}


	/**
	 * @return the first order, counting from 0, with no preference for the given key
	 */
	public int getOrderForPreference(String preferenceKey){
		// Probes orders 0, 1, 2 and so on until one is free. For example, if orders 0, 1 and 3
		// exist, it returns 2. Each probe rescans the whole list.
		int order = 0;
		while(getUserPreference(preferenceKey,order) != null) order += 1;
		return order;

	}
}
