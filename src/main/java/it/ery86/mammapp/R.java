package it.ery86.mammapp;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f060003;
		public static final int blue = 0x7f060002;
		public static final int grey = 0x7f060007;
		public static final int light_blue = 0x7f060001;
		public static final int pink = 0x7f060000;
		public static final int pink2 = 0x7f060008;
		public static final int rosa_bello = 0x7f060009;
		public static final int rosa_scuro = 0x7f060004;
		public static final int violet = 0x7f060006;
		public static final int white = 0x7f060005;
	}

	public static final class array {
		public static final int gruppo_sanguigno = 0x7f050000;
		public static final int intestazione_tabella_analisi_orizzontale = 0x7f050005;
		public static final int intestazione_tabella_analisi_verticale = 0x7f050004;
		public static final int intestazione_tabella_visite = 0x7f050003;
		public static final int posizione_feto = 0x7f050002;
		public static final int rh = 0x7f050001;
	}

	public static final class drawable {
		public static final int aggiungi1 = 0x7f020000;
		public static final int aggiungi2 = 0x7f020001;
		public static final int android_button_aggiungi_visita = 0x7f020002;
		public static final int android_button_analisi = 0x7f020003;
		public static final int android_button_cardiff = 0x7f020004;
		public static final int android_button_credits = 0x7f020005;
		public static final int android_button_dati = 0x7f020006;
		public static final int android_button_elimina_tutte = 0x7f020007;
		public static final int android_button_elimina_visita = 0x7f020008;
		public static final int android_button_gravidanza = 0x7f020009;
		public static final int android_button_gravidanza_home = 0x7f02000a;
		public static final int android_button_home = 0x7f02000b;
		public static final int android_button_info = 0x7f02000c;
		public static final int android_button_modifica_visita = 0x7f02000d;
		public static final int android_button_parto = 0x7f02000e;
		public static final int android_button_puerperio = 0x7f02000f;
		public static final int android_button_regolo = 0x7f020010;
		public static final int blue_b = 0x7f020011;
		public static final int blue_cell_shape = 0x7f020012;
		public static final int blue_l = 0x7f020013;
		public static final int blue_lb = 0x7f020014;
		public static final int blue_lt = 0x7f020015;
		public static final int blue_ltb = 0x7f020016;
		public static final int blue_r = 0x7f020017;
		public static final int blue_rb = 0x7f020018;
		public static final int blue_rt = 0x7f020019;
		public static final int blue_t = 0x7f02001a;
		public static final int border = 0x7f02001b;
		public static final int button_credits = 0x7f02001c;
		public static final int button_credits2 = 0x7f02001d;
		public static final int cell_shape = 0x7f02001e;
		public static final int cell_shape_violet = 0x7f02001f;
		public static final int ciuccio = 0x7f020020;
		public static final int dati1 = 0x7f020021;
		public static final int dati2 = 0x7f020022;
		public static final int diapositiva_shape = 0x7f020023;
		public static final int elimina1 = 0x7f020024;
		public static final int elimina2 = 0x7f020025;
		public static final int elimina_tutte1 = 0x7f020026;
		public static final int elimina_tutte2 = 0x7f020027;
		public static final int gravidanza1 = 0x7f020028;
		public static final int gravidanza2 = 0x7f020029;
		public static final int home1 = 0x7f02002a;
		public static final int home2 = 0x7f02002b;
		public static final int icon = 0x7f02002c;
		public static final int info1 = 0x7f02002d;
		public static final int info2 = 0x7f02002e;
		public static final int la_mia_gravidanza1 = 0x7f02002f;
		public static final int la_mia_gravidanza2 = 0x7f020030;
		public static final int le_mie_analisi1 = 0x7f020031;
		public static final int le_mie_analisi2 = 0x7f020032;
		public static final int lente_dialog = 0x7f020033;
		public static final int lente_visualizza = 0x7f020034;
		public static final int mammapp = 0x7f020035;
		public static final int mammapp_2 = 0x7f020036;
		public static final int mammapp_data = 0x7f020037;
		public static final int mammapp_home = 0x7f020038;
		public static final int modifica1 = 0x7f020039;
		public static final int modifica2 = 0x7f02003a;
		public static final int parto1 = 0x7f02003b;
		public static final int parto2 = 0x7f02003c;
		public static final int pink_b = 0x7f02003d;
		public static final int pink_cell_shape = 0x7f02003e;
		public static final int pink_cell_shape2 = 0x7f02003f;
		public static final int pink_l = 0x7f020040;
		public static final int pink_lb = 0x7f020041;
		public static final int pink_lt = 0x7f020042;
		public static final int pink_ltb = 0x7f020043;
		public static final int pink_r = 0x7f020044;
		public static final int pink_rb = 0x7f020045;
		public static final int pink_rt = 0x7f020046;
		public static final int pink_t = 0x7f020047;
		public static final int puerperio1 = 0x7f020048;
		public static final int puerperio2 = 0x7f020049;
		public static final int regolo_ostetrico1 = 0x7f02004a;
		public static final int regolo_ostetrico2 = 0x7f02004b;
		public static final int scheda_cardiff1 = 0x7f02004c;
		public static final int scheda_cardiff2 = 0x7f02004d;
		public static final int settings = 0x7f02004e;
		public static final int title_cell_shape = 0x7f02004f;
		public static final int up = 0x7f020050;
		public static final int week_0 = 0x7f020051;
		public static final int week_10 = 0x7f020052;
		public static final int week_17 = 0x7f020053;
		public static final int week_22 = 0x7f020054;
		public static final int week_25 = 0x7f020055;
		public static final int week_30 = 0x7f020056;
		public static final int week_32 = 0x7f020057;
		public static final int week_36 = 0x7f020058;
		public static final int week_4 = 0x7f020059;
		public static final int week_40 = 0x7f02005a;
		public static final int white_cell_shape = 0x7f02005b;
	}

	public static final class id {
		public static final int CardiffHorizontalSV = 0x7f080052;
		public static final int CardiffScrollView = 0x7f080050;
		public static final int LinearLayout01 = 0x7f080002;
		public static final int LinearLayout02 = 0x7f080004;
		public static final int LinearLayout03 = 0x7f080008;
		public static final int LinearLayout04 = 0x7f08000d;
		public static final int LinearLayout05 = 0x7f080011;
		public static final int LinearLayout06 = 0x7f080015;
		public static final int LinearLayout07 = 0x7f080019;
		public static final int LinearLayout08 = 0x7f08001c;
		public static final int LinearLayout09 = 0x7f080020;
		public static final int ScrollView02 = 0x7f080043;
		public static final int ThesisScrollView = 0x7f08002a;
		public static final int VisitScrollView = 0x7f08003d;
		public static final int addVisit = 0x7f080026;
		public static final int addVisitScrollView = 0x7f080001;
		public static final int analisiButton = 0x7f080032;
		public static final int analisi_table_layout = 0x7f080045;
		public static final int analisi_table_title = 0x7f080042;
		public static final int appLogoButton = 0x7f080049;
		public static final int cardiff = 0x7f08004f;
		public static final int cardiff_table = 0x7f080053;
		public static final int cardiff_table_hour = 0x7f080051;
		public static final int changeVisit = 0x7f080027;
		public static final int childNameET = 0x7f080038;
		public static final int childNameTV = 0x7f080037;
		public static final int creditsButton = 0x7f080048;
		public static final int deleteAllVisits = 0x7f080028;
		public static final int deleteSingleVisit = 0x7f080029;
		public static final int fetoImage = 0x7f08004e;
		public static final int gBambinoTv = 0x7f08001f;
		public static final int gravidanzaButton = 0x7f080031;
		public static final int gravidanzaHomeButton = 0x7f08002c;
		public static final int gruppoSanguignoSpinner = 0x7f080016;
		public static final int gruppoSanguignoTv = 0x7f080014;
		public static final int handleMyData = 0x7f080041;
		public static final int hbEt = 0x7f080013;
		public static final int hbTv = 0x7f080012;
		public static final int homeButton = 0x7f080046;
		public static final int infoButton = 0x7f08002f;
		public static final int insertMumScrollView = 0x7f080034;
		public static final int kgMammaTv = 0x7f080010;
		public static final int lastPeriodDP = 0x7f08003a;
		public static final int lastPeriodTV = 0x7f080039;
		public static final int maxPressionEt = 0x7f08000c;
		public static final int maxPressionTv = 0x7f08000b;
		public static final int minPressionEt = 0x7f08000a;
		public static final int minPressionTv = 0x7f080009;
		public static final int mumNameET = 0x7f080036;
		public static final int mumNameTV = 0x7f080035;
		public static final int mum_data_layout = 0x7f080000;
		public static final int myDataButton = 0x7f080047;
		public static final int myTextView = 0x7f08002b;
		public static final int nextvisitDateEt = 0x7f080022;
		public static final int nextvisitDateTV = 0x7f080021;
		public static final int noteEt = 0x7f080024;
		public static final int noteTv = 0x7f080023;
		public static final int partoButton = 0x7f08002d;
		public static final int pesoEt = 0x7f08000f;
		public static final int pesoFetoEt = 0x7f08001e;
		public static final int pesoFetoTv = 0x7f08001d;
		public static final int pesoTv = 0x7f08000e;
		public static final int posizioneFetoSpinner = 0x7f08001b;
		public static final int posizioneFetoTv = 0x7f08001a;
		public static final int pressionTv = 0x7f080007;
		public static final int puerperioButton = 0x7f08002e;
		public static final int r_o_TV = 0x7f08004d;
		public static final int regoloOstetricoButton = 0x7f080030;
		public static final int regoloOstetricoTable = 0x7f08004b;
		public static final int regoloOstetricoTitleTV = 0x7f08004a;
		public static final int rhSpinner = 0x7f080018;
		public static final int rhTv = 0x7f080017;
		public static final int saveMumInfoButton = 0x7f08003b;
		public static final int saveVisitData = 0x7f080025;
		public static final int schedaCardiffButton = 0x7f080033;
		public static final int settingsButton = 0x7f08004c;
		public static final int spinnerTarget = 0x7f080054;
		public static final int table_layout = 0x7f080040;
		public static final int table_layout_title = 0x7f08003e;
		public static final int table_title = 0x7f08003c;
		public static final int testHorizontalSV = 0x7f080044;
		public static final int visitDateET = 0x7f080006;
		public static final int visitDateTV = 0x7f080005;
		public static final int visitHorizontalSV = 0x7f08003f;
		public static final int visitViewTitle = 0x7f080003;
	}

	public static final class layout {
		public static final int aggiungi_modifica_visita = 0x7f030000;
		public static final int gestisci_visite = 0x7f030001;
		public static final int home = 0x7f030002;
		public static final int home_title = 0x7f030003;
		public static final int i_miei_dati = 0x7f030004;
		public static final int inserisci_mamma = 0x7f030005;
		public static final int la_mia_gravidanza = 0x7f030006;
		public static final int le_mie_analisi = 0x7f030007;
		public static final int main = 0x7f030008;
		public static final int mammapp_launcher = 0x7f030009;
		public static final int regolo_ostetrico = 0x7f03000a;
		public static final int scheda_cardiff = 0x7f03000b;
		public static final int spinner_layout = 0x7f03000c;
		public static final int thesis_title = 0x7f03000d;
	}

	public static final class raw {
		public static final int img1 = 0x7f040000;
		public static final int img10 = 0x7f040001;
		public static final int img11 = 0x7f040002;
		public static final int img13 = 0x7f040003;
		public static final int img2 = 0x7f040004;
		public static final int img3 = 0x7f040005;
		public static final int img4 = 0x7f040006;
		public static final int img5 = 0x7f040007;
		public static final int img6 = 0x7f040008;
		public static final int img7 = 0x7f040009;
		public static final int img8 = 0x7f04000a;
		public static final int img9 = 0x7f04000b;
	}

	public static final class string {
		public static final int app_name = 0x7f070001;
		public static final int gruppo_sanguigno = 0x7f070002;
		public static final int hello = 0x7f070000;
		public static final int posizione_feto = 0x7f070004;
		public static final int rh = 0x7f070003;
	}
}
