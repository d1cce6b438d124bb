package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase

internal class UploadDiaryPerformer(
    private val diaryUploader: DiaryUploadUseCase
) : MethodPerformer<Int, ApiMethod.UploadDiaryMethod> {

    /**
     * The diary result is returned as it is, without any exception mapping, unlike the
     * other performers.
     */
    override fun perform(method: ApiMethod.UploadDiaryMethod): Result<Int> = CoroutineUtils.runSuspend {
        diaryUploader.execute(Unit)
    }
}
