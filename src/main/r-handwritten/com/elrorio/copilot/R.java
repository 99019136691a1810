package com.elrorio.copilot;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int facebook_icon = 2130837504;
        public static final int icon_launcher = 2130837505;
        public static final int icon_status = 2130837506;
        public static final int splash = 2130837507;
        public static final int splash_large = 2130837508;
        public static final int splash_medium = 2130837509;
        public static final int splash_xlarge = 2130837510;
    }

    public static final class id {
        public static final int copilotLayout = 2131165184;
        public static final int nativeRenderer = 2131165185;
    }

    public static final class layout {
        public static final int copilot = 2130903040;
    }

    public static final class string {
        public static final int AnErrorHasOccured = 2131034142;
        public static final int AnErrorOccurredAttemptingToStartCoPilot = 2131034113;
        public static final int AnErrorOccurredCreatingEnterpriseKey = 2131034112;
        public static final int AnErrorOccurredInstallingCoPilotsFiles = 2131034114;
        public static final int CannotFindCoPilotsFiles = 2131034115;
        public static final int ChangesPerformed = 2131034116;
        public static final int CoPilotCannotWorkWhileInMassStorageMode = 2131034117;
        public static final int CoPilotHasBeenMinimized = 2131034118;
        public static final int CoPilotLive = 2131034154;
        public static final int CoPilotLiveAU = 2131034161;
        public static final int CoPilotLiveEUEast = 2131034160;
        public static final int CoPilotLiveEUFull = 2131034157;
        public static final int CoPilotLiveEUMajor = 2131034158;
        public static final int CoPilotLiveEUWest = 2131034159;
        public static final int CoPilotLiveME = 2131034163;
        public static final int CoPilotLiveNAFull = 2131034156;
        public static final int CoPilotLiveSA = 2131034162;
        public static final int CoPilotLiveUSA = 2131034155;
        public static final int Cancel = 2131034143;
        public static final int Error = 2131034144;
        public static final int ErrorCopying = 2131034119;
        public static final int FollowingActionsWerePerformed = 2131034120;
        public static final int GPSIsDisabled = 2131034145;
        public static final int IncompleteUriError = 2131034121;
        public static final int InvalidKey = 2131034146;
        public static final int InvalidLibraryDesc = 2131034122;
        public static final int KeyAlreadyExists = 2131034123;
        public static final int LicenseInfoAlreadyExists = 2131034124;
        public static final int NoActionTaken = 2131034125;
        public static final int NoActionsGivenForUri = 2131034126;
        public static final int NoUriPassedError = 2131034127;
        public static final int OK = 2131034147;
        public static final int PKAlreadyExists = 2131034128;
        public static final int PleaseInsertSDCard = 2131034148;
        public static final int PleaseWaitCoPilotIsLoading = 2131034149;
        public static final int ProductKeyProvidedIsInvalid = 2131034129;
        public static final int ProductKeySet = 2131034130;
        public static final int Quit = 2131034150;
        public static final int SDCardNotAvailable = 2131034132;
        public static final int SDCardNotAvailableDescGeneric = 2131034131;
        public static final int SecurityExceptionDesc = 2131034133;
        public static final int SorryTheUriIsNotYetSupported = 2131034134;
        public static final int StartCopilot = 2131034151;
        public static final int StartingCoPilot = 2131034152;
        public static final int TouchHereToMaximizeCopilot = 2131034135;
        public static final int UnableToCreateRequiredDirectoryOnSDCard = 2131034136;
        public static final int UnableToDeleteIntermediate = 2131034137;
        public static final int UnableToWritePKOnSDCard = 2131034138;
        public static final int UnpackingNewData = 2131034139;
        public static final int WouldYouLikeToEnableTheGPSQuestionmark = 2131034140;
        public static final int YouAreOutOfSpace = 2131034153;
        public static final int app_name = 2131034141;
    }

    public static final class style {
        public static final int NoTopFade = 2131099648;
    }

    public static final class xml {
        public static final int deviceoverrides = 2130968576;
    }
}
