// Stand-in for the Android-PickerView 2.x library (com.bigkoo.pickerview): pickers shown as
// dialogs on Android's own picker widgets, with only the members this app calls.
package com.bigkoo.pickerview;

/**
 * Options picker. The app only declares a field of one, which stays null (were it set, the app
 * would ask whether it is showing and dismiss it); nothing makes one, so it is abstract and empty.
 */
public abstract class OptionsPickerView extends BasePickerView {
}
