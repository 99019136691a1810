package com.elrorio.copilot.eumarket.premiumeumaj;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int facebook_icon=0x7f020000;
        public static final int icon_launcher=0x7f020001;
        public static final int icon_status=0x7f020002;
        public static final int splash=0x7f020003;
        public static final int splash_large=0x7f020004;
        public static final int splash_medium=0x7f020005;
        public static final int splash_xlarge=0x7f020006;
    }
    public static final class id {
        public static final int copilotLayout=0x7f070000;
        public static final int nativeRenderer=0x7f070001;
    }
    public static final class layout {
        public static final int copilot=0x7f030000;
    }
    public static final class string {
        public static final int AnErrorHasOccured=0x7f05001e;
        public static final int AnErrorOccurredAttemptingToStartCoPilot=0x7f050001;
        public static final int AnErrorOccurredCreatingEnterpriseKey=0x7f050000;
        public static final int AnErrorOccurredInstallingCoPilotsFiles=0x7f050002;
        public static final int CannotFindCoPilotsFiles=0x7f050003;
        public static final int ChangesPerformed=0x7f050004;
        public static final int CoPilotCannotWorkWhileInMassStorageMode=0x7f050005;
        public static final int CoPilotHasBeenMinimized=0x7f050006;
        public static final int CoPilotLive=0x7f05002a;
        public static final int CoPilotLiveAU=0x7f050031;
        public static final int CoPilotLiveEUEast=0x7f050030;
        public static final int CoPilotLiveEUFull=0x7f05002d;
        public static final int CoPilotLiveEUMajor=0x7f05002e;
        public static final int CoPilotLiveEUWest=0x7f05002f;
        public static final int CoPilotLiveME=0x7f050033;
        public static final int CoPilotLiveNAFull=0x7f05002c;
        public static final int CoPilotLiveSA=0x7f050032;
        public static final int CoPilotLiveUSA=0x7f05002b;
        public static final int Cancel=0x7f05001f;
        public static final int Error=0x7f050020;
        public static final int ErrorCopying=0x7f050007;
        public static final int FollowingActionsWerePerformed=0x7f050008;
        public static final int GPSIsDisabled=0x7f050021;
        public static final int IncompleteUriError=0x7f050009;
        public static final int InvalidKey=0x7f050022;
        public static final int InvalidLibraryDesc=0x7f05000a;
        public static final int KeyAlreadyExists=0x7f05000b;
        public static final int LicenseInfoAlreadyExists=0x7f05000c;
        public static final int NoActionTaken=0x7f05000d;
        public static final int NoActionsGivenForUri=0x7f05000e;
        public static final int NoUriPassedError=0x7f05000f;
        public static final int OK=0x7f050023;
        public static final int PKAlreadyExists=0x7f050010;
        public static final int PleaseInsertSDCard=0x7f050024;
        public static final int PleaseWaitCoPilotIsLoading=0x7f050025;
        public static final int ProductKeyProvidedIsInvalid=0x7f050011;
        public static final int ProductKeySet=0x7f050012;
        public static final int Quit=0x7f050026;
        public static final int SDCardNotAvailable=0x7f050014;
        public static final int SDCardNotAvailableDescGeneric=0x7f050013;
        public static final int SecurityExceptionDesc=0x7f050015;
        public static final int SorryTheUriIsNotYetSupported=0x7f050016;
        public static final int StartCopilot=0x7f050027;
        public static final int StartingCoPilot=0x7f050028;
        public static final int TouchHereToMaximizeCopilot=0x7f050017;
        public static final int UnableToCreateRequiredDirectoryOnSDCard=0x7f050018;
        public static final int UnableToDeleteIntermediate=0x7f050019;
        public static final int UnableToWritePKOnSDCard=0x7f05001a;
        public static final int UnpackingNewData=0x7f05001b;
        public static final int WouldYouLikeToEnableTheGPSQuestionmark=0x7f05001c;
        public static final int YouAreOutOfSpace=0x7f050029;
        public static final int app_name=0x7f05001d;
    }
    public static final class style {
        public static final int NoTopFade=0x7f060000;
    }
    public static final class xml {
        public static final int deviceoverrides=0x7f040000;
    }
}
