package lib.attribution.core;

/**
 * Stand-in for Branch's session request (io.branch.referral): holds the callback it was made
 * with; the stand-in SDK only keeps it.
 */
public class BranchRequest {

    public final BranchSdk.DeepLinkCallback callback;

    public BranchRequest(BranchSdk.DeepLinkCallback callback) {
        this.callback = callback;
    }
}
