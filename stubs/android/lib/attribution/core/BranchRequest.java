package lib.attribution.core;

/**
 * Stand-in for Branch's session request (io.branch.referral): made with the session's callback,
 * which the stand-in SDK, reaching no server, never calls.
 */
public class BranchRequest {

    public BranchRequest(BranchSdk.DeepLinkCallback callback) {
    }
}
