/*
 * Groups integer resource ids into static nested classes by kind: animations, settings, drawables,
 * views, layouts, activity layouts and styles. Callers name them through the group, as in
 * AppResourceIds.DrawableResourceIds.home. Every field is a static final int with a constant
 * initialiser, so it is a compile-time constant that javac copies into each class that reads it. A
 * changed value therefore reaches other classes only after they are recompiled. The same simple
 * name can appear in more than one group with a different value, so the group named is what picks
 * the id.
 */
package app.ui;

/**
 * Resource ids used by the app.
 */
public final class AppResourceIds {

	/**
	 * Animation ids whose values rise in declaration order but with gaps, so a value cannot be
	 * worked out by counting from its neighbours.
	 */
	public static final class AnimResourceIds {
		public static final int push_left_in = 0x7f04000c;
		public static final int push_left_out = 0x7f04000d;
		public static final int scale_anim = 0x7f040010;
	}

	/**
	 * Settings ids numbered consecutively in declaration order. The name category also exists in
	 * ViewResourceIds with an unrelated value, so callers must say which group they mean.
	 */
	public static final class SettingsResourceIds {
		public static final int category = 0x7f080000;
		public static final int pay_mode = 0x7f080001;
		public static final int currency = 0x7f080002;
	}

	/**
	 * Drawable ids declared in alphabetical name order, with values that also rise in that order
	 * but skip many numbers, for example from back at 0x7f02003a to camerabutton_background at
	 * 0x7f020041. The names home, back and save also appear in ViewResourceIds with different
	 * values.
	 */
	public static final class DrawableResourceIds {
		public static final int auto = 0x7f020039;
		public static final int back = 0x7f02003a;
		public static final int camerabutton_background = 0x7f020041;
		public static final int clothes = 0x7f020045;
		public static final int custom_btn_beige = 0x7f020046;
		public static final int datebutton_background = 0x7f020047;
		public static final int delete = 0x7f020048;
		public static final int delete_transaction = 0x7f020049;
		public static final int dialog_blue = 0x7f02004b;
		/**
		 * Spellings such as expence_btn and inome_btn are the field names as declared and must be
		 * written exactly so. expence_btn and expence_btn_h are two separate ids one apart, linked
		 * here only by their shared name stem.
		 */
		public static final int expence_btn = 0x7f020050;
		public static final int expence_btn_h = 0x7f020051;
		public static final int food = 0x7f020053;
		public static final int form_background = 0x7f020054;
		public static final int form_background_full_rounded = 0x7f020055;
		public static final int free = 0x7f020059;
		public static final int gift = 0x7f02005a;
		public static final int history_all = 0x7f02005b;
		public static final int history_all_background = 0x7f02005c;
		public static final int history_all_hover = 0x7f02005d;
		public static final int history_button = 0x7f02005e;
		public static final int history_category = 0x7f02005f;
		public static final int history_category_background = 0x7f020060;
		public static final int history_category_hover = 0x7f020061;
		public static final int history_date_background = 0x7f020062;
		public static final int history_datewise = 0x7f020063;
		public static final int history_datewise_hover = 0x7f020064;
		public static final int history_month_background = 0x7f020065;
		public static final int history_month_hover = 0x7f020066;
		public static final int history_monthwise = 0x7f020067;
		public static final int history_paymode = 0x7f020068;
		public static final int history_paymode_background = 0x7f020069;
		public static final int history_paymode_hover = 0x7f02006a;
		public static final int home = 0x7f02006b;
		public static final int hs_edit = 0x7f02006d;
		public static final int hs_expense_off = 0x7f02006e;
		public static final int hs_expense_on = 0x7f02006f;
		public static final int hs_income_off = 0x7f020070;
		public static final int hs_income_on = 0x7f020071;
		public static final int ic_launcher = 0x7f020072;
		public static final int inome_btn = 0x7f020075;
		public static final int inome_btn_h = 0x7f020076;
		public static final int input = 0x7f020077;
		public static final int list_item_background = 0x7f02007a;
		public static final int medical_icon = 0x7f02007c;
		public static final int money_wallet = 0x7f02007e;
		public static final int movies = 0x7f02007f;
		public static final int movies1 = 0x7f020080;
		public static final int new_transaction = 0x7f020081;
		public static final int photo_background_rounded = 0x7f020082;
		public static final int place_screen_2 = 0x7f020083;
		public static final int reminder1 = 0x7f02008a;
		public static final int reminder123 = 0x7f02008b;
		public static final int reminder_button = 0x7f02008c;
		public static final int rm_alert = 0x7f02008d;
		public static final int rm_alert_h = 0x7f02008e;
		public static final int rm_calender = 0x7f02008f;
		public static final int rm_calender_h = 0x7f020090;
		public static final int rm_cancel = 0x7f020091;
		public static final int rm_datebutton_background = 0x7f020092;
		public static final int rm_save = 0x7f020093;
		public static final int rm_spinner_background = 0x7f020094;
		public static final int rm_spinner_bg = 0x7f020095;
		public static final int rm_spinner_bg_hover = 0x7f020096;
		public static final int rm_timebutton_background = 0x7f020097;
		public static final int save = 0x7f020098;
		public static final int setting_background_rounded = 0x7f02009b;
		public static final int settings_button = 0x7f02009c;
		public static final int spinner_bg = 0x7f0200a3;
		public static final int spinner_bg_hover = 0x7f0200a4;
		public static final int st_add = 0x7f0200a5;
		public static final int st_cancel = 0x7f0200a6;
		public static final int st_edit = 0x7f0200a7;
		public static final int stationary = 0x7f0200a8;
		public static final int table_footer = 0x7f0200b0;
		public static final int table_footer_rounded = 0x7f0200b1;
		public static final int table_heading = 0x7f0200b2;
		public static final int timebutton_background = 0x7f0200b3;
		public static final int tr_alert = 0x7f0200b4;
		public static final int tr_alert_h = 0x7f0200b5;
		public static final int tr_calender = 0x7f0200b6;
		public static final int tr_calender_h = 0x7f0200b7;
		public static final int tr_camera = 0x7f0200b8;
		public static final int tr_camera_h = 0x7f0200b9;
		public static final int tr_expense_off = 0x7f0200ba;
		public static final int tr_expense_on = 0x7f0200bb;
		public static final int tr_income_off = 0x7f0200bc;
		public static final int tr_income_on = 0x7f0200bd;
		public static final int tr_reset = 0x7f0200be;
		public static final int tr_save = 0x7f0200bf;
		public static final int tr_spinner_background = 0x7f0200c0;
		public static final int tr_spinner_bg = 0x7f0200c1;
		public static final int tr_spinner_bg_hover = 0x7f0200c2;
		public static final int transaction_button = 0x7f0200c3;
		public static final int travel = 0x7f0200c4;
	}

	/**
	 * View ids listed in neither name nor value order, so a new field cannot be placed by
	 * position. Its value has to be checked against the rest of this group to avoid a repeat; as
	 * declared, no two fields here share a value.
	 */
	public static final class ViewResourceIds {
		public static final int home = 0x7f0c0000;
		public static final int title = 0x7f0c0038;
		public static final int btn_expence = 0x7f0c0052;
		public static final int btn_income = 0x7f0c0051;
		public static final int newTransaction = 0x7f0c0053;
		public static final int txtTitle = 0x7f0c0050;
		public static final int date = 0x7f0c0057;
		public static final int txtDate = 0x7f0c0056;
		public static final int price = 0x7f0c0055;
		public static final int txtPrice = 0x7f0c0054;
		public static final int dateText = 0x7f0c0089;
		public static final int time = 0x7f0c005a;
		public static final int txtTime = 0x7f0c0059;
		public static final int timeText = 0x7f0c008b;
		/**
		 * paymode and payMode are separate fields with different values because Java names are
		 * case-sensitive. Using one for the other compiles and silently yields the wrong id.
		 */
		public static final int paymode = 0x7f0c008d;
		public static final int payMode = 0x7f0c0061;
		public static final int txtPaymode = 0x7f0c0060;
		public static final int desc = 0x7f0c005d;
		public static final int txtDesc = 0x7f0c005c;
		public static final int category = 0x7f0c005f;
		public static final int txtCategory = 0x7f0c005e;
		public static final int picture = 0x7f0c0063;
		public static final int btnPicture = 0x7f0c0062;
		/**
		 * Same simple name as DrawableResourceIds.save but a different value. Both are plain ints,
		 * so the compiler accepts either one where the other was meant.
		 */
		public static final int save = 0x7f0c0065;
		public static final int reset = 0x7f0c0066;
		public static final int back = 0x7f0c0068;
		public static final int txtLabel = 0x7f0c0067;
		public static final int editform_title = 0x7f0c006a;
		public static final int editForm = 0x7f0c0069;
		public static final int listCategory = 0x7f0c006b;
		public static final int listPaymodes = 0x7f0c006c;
		public static final int buttonPanel = 0x7f0c0064;
		public static final int rootView = 0x7f0c006d;
		public static final int footerLabel = 0x7f0c006e;
		public static final int footerLabel1 = 0x7f0c006f;
		public static final int listTrans = 0x7f0c0070;
		public static final int lblAddto = 0x7f0c008e;
		public static final int type = 0x7f0c0097;
		public static final int monthLabel = 0x7f0c0077;
		public static final int incomeLabel = 0x7f0c0078;
		public static final int expenseLabel = 0x7f0c0079;
		public static final int grandLabel = 0x7f0c007a;
		public static final int grandIncome = 0x7f0c007b;
		public static final int grandExpense = 0x7f0c007c;
		public static final int catLabel = 0x7f0c007d;
		public static final int dateLabel = 0x7f0c007e;
		public static final int priceLabel = 0x7f0c007f;
		public static final int signupForm = 0x7f0c0080;
		public static final int details = 0x7f0c0085;
		public static final int transaction = 0x7f0c0081;
		public static final int history = 0x7f0c0082;
		public static final int reminder = 0x7f0c0083;
		public static final int settings = 0x7f0c0084;
		public static final int reminderform = 0x7f0c0088;
		public static final int datePick = 0x7f0c0058;
		public static final int timePick = 0x7f0c005b;
		public static final int btnSelectDate = 0x7f0c008a;
		public static final int btnSelectTime = 0x7f0c008c;
		public static final int addto = 0x7f0c008f;
		public static final int btnAdd = 0x7f0c0090;
		public static final int btnCancel = 0x7f0c0091;
		public static final int addCat = 0x7f0c0092;
		public static final int editCat = 0x7f0c0093;
		public static final int paymodeLabel = 0x7f0c0094;
		public static final int addPM = 0x7f0c0095;
		public static final int editPM = 0x7f0c0096;
		public static final int rowID = 0x7f0c0098;
		public static final int btnEdit = 0x7f0c009b;
		public static final int btnDel = 0x7f0c009c;
		public static final int listMonth = 0x7f0c0076;
		public static final int btnAll = 0x7f0c0071;
		public static final int btnDatewise = 0x7f0c0072;
		public static final int btnMonthwise = 0x7f0c0073;
		public static final int btnCategorywise = 0x7f0c0074;
		public static final int btnPaymodewise = 0x7f0c0075;
		public static final int txtMonth = 0x7f0c00a7;
		public static final int txtIncome = 0x7f0c00a8;
		public static final int txtExpense = 0x7f0c00a9;
		public static final int dialog_root = 0x7f0c00ad;
		public static final int txtCat = 0x7f0c009a;
		public static final int delBtn = 0x7f0c00b0;
		public static final int editBtn = 0x7f0c00af;
		public static final int txtMode = 0x7f0c00ae;
		public static final int descRow = 0x7f0c00b8;
		public static final int imgIcon = 0x7f0c00b6;
		public static final int cancelBtn = 0x7f0c00b5;
		public static final int spinnerItem = 0x7f0c00b7;
		public static final int menu_settings = 0x7f0c00ce;
	}

	/**
	 * Layout ids in no particular order. Several names here, such as activity_home and
	 * activity_settings, recur in ActivityLayoutResourceIds with other values. A static import of
	 * both groups makes those simple names ambiguous, so they must be written qualified.
	 */
	public static final class LayoutResourceIds {
		public static final int activity_daily_expence = 0x7f030018;
		public static final int spinner_single_item = 0x7f030035;
		public static final int spinner_list_item = 0x7f030034;
		public static final int all_transaction_item = 0x7f030024;
		public static final int show_transaction_dailog = 0x7f030033;
		public static final int history_month_item = 0x7f03002c;
		public static final int edit_category_item = 0x7f030027;
		public static final int history_all_month_item = 0x7f03002b;
		public static final int transaction_item = 0x7f030038;
		public static final int activity_edit__category = 0x7f030019;
		public static final int category_dialog = 0x7f030025;
		public static final int paymode_dialog = 0x7f030031;
		public static final int activity_edit__paymode = 0x7f03001a;
		public static final int activity_history_by_month = 0x7f03001e;
		public static final int activity_history_month_view = 0x7f03001f;
		/**
		 * activity_history__list, activity_history__all and activity_history are three distinct
		 * ids. The double underscore is part of each name.
		 */
		public static final int activity_history__list = 0x7f03001d;
		public static final int activity_history__all = 0x7f03001c;
		public static final int activity_history = 0x7f03001b;
		public static final int activity_reminder = 0x7f030022;
		public static final int activity_settings = 0x7f030023;
		public static final int activity_add_expences = 0x7f030017;
		public static final int activity_home = 0x7f030020;
		public static final int my_simple_notification = 0x7f030030;
	}

	/**
	 * Activity layout ids covering every value from 0x7f0d0000 to 0x7f0d000f once each, but
	 * declared out of order. For example, activity_new_transaction comes first yet holds
	 * 0x7f0d000c.
	 */
	public static final class ActivityLayoutResourceIds {
		public static final int activity_new_transaction = 0x7f0d000c;
		public static final int activity_add__income = 0x7f0d0000;
		/**
		 * Differs from LayoutResourceIds.activity_daily_expence, which is 0x7f030018. The group a
		 * caller names decides which of the two values it gets.
		 */
		public static final int activity_daily_expence = 0x7f0d0001;
		public static final int activity_edit__category = 0x7f0d0002;
		public static final int activity_edit__expense = 0x7f0d0003;
		public static final int activity_history = 0x7f0d0005;
		public static final int activity_edit__paymode = 0x7f0d0004;
		public static final int activity_login = 0x7f0d000b;
		public static final int activity_history_by_month = 0x7f0d0008;
		public static final int activity_history_month_view = 0x7f0d0009;
		public static final int activity_history__list = 0x7f0d0007;
		public static final int activity_history__all = 0x7f0d0006;
		public static final int activity_reminder = 0x7f0d000d;
		public static final int activity_settings = 0x7f0d000e;
		public static final int activity_sign_up = 0x7f0d000f;
		public static final int activity_home = 0x7f0d000a;
	}

	/**
	 * Style ids running from 0x7f090000 through 0x7f090009 in declaration order, one step per
	 * field.
	 */
	public static final class StyleResourceIds {
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
		/**
		 * Shares its name with ViewResourceIds.txtLabel but holds a different id. Since both are
		 * ints, swapping them is not caught at compile time.
		 */
		public static final int txtLabel = 0x7f090002;
		public static final int editStyle = 0x7f090003;
		public static final int myStyle = 0x7f090004;
		public static final int TextViewStyleHeaderButtonBlue = 0x7f090005;
		public static final int headerText = 0x7f090006;
		public static final int bodyText = 0x7f090007;
		public static final int buttonText = 0x7f090008;
		public static final int btnStyleBeige = 0x7f090009;
	}

}
