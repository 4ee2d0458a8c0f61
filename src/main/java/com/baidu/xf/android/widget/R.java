package com.baidu.xf.android.widget;

public final class R {

    public static final class anim {
        public static final int beauty_dialog_cycle_interpolator = 2130968587;
    }

    public static final class attr {
        public static final int backgroundColor = 2130772011;
        public static final int barColor = 2130772010;
        public static final int bufferSize = 2130772031;
        public static final int checkStatus = 2130772095;
        public static final int cornerRadius = 2130772078;
        public static final int internalLayout = 2130772074;
        public static final int internalMaxHeight = 2130772071;
        public static final int internalMaxWidth = 2130772073;
        public static final int internalMinHeight = 2130772070;
        public static final int internalMinWidth = 2130772072;
        public static final int numberPickerStyle = 2130771972;
        public static final int selectionDivider = 2130772067;
        public static final int selectionDividerHeight = 2130772068;
        public static final int selectionDividersDistance = 2130772069;
        public static final int solidColor = 2130772066;
        public static final int virtualButtonPressedDrawable = 2130772075;
    }

    public static final class color {
        public static final int transparent = 2131492975;
    }

    public static final class drawable {
        public static final int beauty_dialog_button_normal = 2130837617;
        public static final int beauty_dialog_button_pressed = 2130837618;
        public static final int beauty_dialog_button_selector = 2130837619;
        public static final int beauty_dialog_common_background = 2130837620;
        public static final int beauty_dialog_common_divider = 2130837621;
        public static final int beauty_dialog_dark_background = 2130837622;
        public static final int beauty_dialog_dark_left_btn_selector = 2130837623;
        public static final int beauty_dialog_dark_middle_btn_selector = 2130837624;
        public static final int beauty_dialog_dark_right_btn_selector = 2130837625;
        public static final int beauty_dialog_holo_background = 2130837626;
        public static final int beauty_dialog_holo_left_btn_selector = 2130837627;
        public static final int beauty_dialog_holo_middle_btn_selector = 2130837628;
        public static final int beauty_dialog_holo_right_btn_selector = 2130837629;
        public static final int beauty_dialog_progressing_background = 2130837630;
        public static final int beauty_dialog_progressing_progress = 2130837631;
        public static final int beauty_dialog_progressing_progress_image = 2130837632;
        public static final int bottom = 2130837652;
        public static final int btn_pressed = 2130837673;
        public static final int btn_unpressed = 2130837677;
        public static final int frame = 2130837811;
        public static final int item_background_holo_dark = 2130837883;
        public static final int item_background_holo_light = 2130837884;
        public static final int list_focused_holo = 2130837887;
        public static final int list_longpressed_holo = 2130837888;
        public static final int list_pressed_holo_dark = 2130837889;
        public static final int list_pressed_holo_light = 2130837890;
        public static final int list_selector_background_transition_holo_dark = 2130837891;
        public static final int list_selector_background_transition_holo_light = 2130837892;
        public static final int list_selector_disabled_holo_dark = 2130837893;
        public static final int list_selector_disabled_holo_light = 2130837894;
        public static final int mask = 2130837941;
        public static final int np_numberpicker_selection_divider = 2130837957;
        public static final int seekbar_background = 2130838011;
        public static final int seekbar_show_background = 2130838012;
        public static final int seekbar_thumb = 2130838013;
    }

    public static final class id {
        public static final int beauty_dialog_common_button_divider = 2131558837;
        public static final int beauty_dialog_common_layout = 2131558831;
        public static final int beauty_dialog_common_message_text = 2131558836;
        public static final int beauty_dialog_common_title_button = 2131558834;
        public static final int beauty_dialog_common_title_divider = 2131558835;
        public static final int beauty_dialog_common_title_layout = 2131558832;
        public static final int beauty_dialog_common_title_text = 2131558833;
        public static final int beauty_dialog_holo_button_divider = 2131558838;
        public static final int beauty_dialog_holo_layout = 2131558816;
        public static final int beauty_dialog_holo_message_text = 2131558818;
        public static final int beauty_dialog_progressing_layout = 2131558824;
        public static final int beauty_dialog_progressing_pb = 2131558839;
        public static final int beauty_dialog_progressing_text = 2131558825;
        public static final int beauty_dialog_selfdefine_layout = 2131558840;
        public static final int beauty_dialog_selfdefine_title_button = 2131558843;
        public static final int beauty_dialog_selfdefine_title_divider = 2131558844;
        public static final int beauty_dialog_selfdefine_title_layout = 2131558841;
        public static final int beauty_dialog_selfdefine_title_text = 2131558842;
        public static final int beauty_dialog_selfdefine_view = 2131558845;
        public static final int dialog_negative_button = 2131558823;
        public static final int dialog_negative_divider = 2131558822;
        public static final int dialog_neutral_button = 2131558821;
        public static final int dialog_neutral_divider = 2131558820;
        public static final int dialog_positive_button = 2131558819;
        public static final int np__decrement = 2131558422;
        public static final int np__increment = 2131558423;
        public static final int np__numberpicker_input = 2131559042;
    }

    public static final class layout {
        public static final int beauty_dialog_common = 2130903124;
        public static final int beauty_dialog_dark = 2130903125;
        public static final int beauty_dialog_holo = 2130903126;
        public static final int beauty_dialog_progressing = 2130903127;
        public static final int beauty_dialog_selfdefine = 2130903128;
        public static final int number_picker_with_selector_wheel = 2130903217;
    }

    public static final class string {
        public static final int app_name = 2131099823;
        public static final int beauty_dialog_desc = 2131099844;
        public static final int beauty_dialog_progressing_loading = 2131099845;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230723;
        public static final int AppTheme = 2131230843;
        public static final int BeautyDialog = 2131230893;
        public static final int NPWidget = 2131230901;
        public static final int NPWidget_Holo_Light_NumberPicker = 2131230902;
        public static final int NPWidget_Holo_NumberPicker = 2131230903;
        public static final int NPWidget_NumberPicker = 2131230904;
    }

    public static final class styleable {
        public static final int BarFlowIndicator_backgroundColor = 1;
        public static final int BarFlowIndicator_barColor = 0;
        public static final int[] BarFlowIndicator = {2130772010, 2130772011};
        public static final int FlowView_bufferSize = 0;
        public static final int[] FlowView = {2130772031};
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int[] NumberPicker = {2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075};
        public static final int RoundedCornersImage_cornerRadius = 0;
        public static final int[] RoundedCornersImage = {2130772078};
        public static final int SwitchButton_checkStatus = 0;
        public static final int[] SwitchButton = {2130772095};
    }
}
