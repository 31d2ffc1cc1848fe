/*
 * Modes the profile edit screen moves between; after a successful save, applyMode returns it to
 * enable.
 */
package com.zalvolor.ui.acitivty.profile;

enum EditState {
    enable,
    unenable,
    editting
}
