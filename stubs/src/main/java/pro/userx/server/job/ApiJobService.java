// Stand-in for the UserX session recorder's upload job (not rebuilt): there is no recorder server,
// so each job ends at once with nothing sent.
package pro.userx.server.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class ApiJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
