/*
 * Lets any type hand over its preference list through one method.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel;

import java.util.List;

public interface DcpPreferenceObject {
    List<DcpPreference> getPreferences();
}
