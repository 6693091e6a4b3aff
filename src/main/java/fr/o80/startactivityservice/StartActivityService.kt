package fr.o80.startactivityservice

/**
 * Tag value under which the helper fragment is looked up.
 */
private const val TAG = "fr.o80.startactivityservice.startactivityfragment"
