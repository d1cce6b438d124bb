package app.policy;

/**
 * Has no members. Any implementation is accepted by PolicyChecks.
 */
public interface Policy {

}
