package com.EVTALIA.banner;

/**
 * Marks the owner's task as invoked, runs its background work and posts the result.
 * 
 * 
 */
class LoadCallable extends BaseCallable {

	LoadCallable(BannerLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Object call() {
    	owner.taskInvoked.set(true);

        return owner.setBanner(owner.doInBackground(params));
    }
    final BannerLoader owner;
}
