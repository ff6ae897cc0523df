/*
 * Keys for ChatSettings' value cache, one per cached setting or list.
 */
package com.ixnebex.message;

enum SettingKey {
    VibrateAndPlayToneOn,
    VibrateOn,
    PlayToneOn,
    SpakerOn,
    DisabledGroups,
    DisabledIds
}
