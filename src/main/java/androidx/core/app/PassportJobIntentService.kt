package androidx.core.app

/**
 * The sign-in SDK's base of its job services (FetchExperimentsService): a JobIntentService, so
 * work queued for it through JobIntentService.enqueueWork reaches its onHandleWork.
 */
abstract class PassportJobIntentService : JobIntentService()
