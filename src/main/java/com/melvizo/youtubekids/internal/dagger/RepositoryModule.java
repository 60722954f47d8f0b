/*
 * Builds the single YoutubeKidsRepository for the dependency graph. The context, endpoint and
 * client credentials are fixed when the module is created and are passed unchanged to the
 * repository constructor.
 */
package com.melvizo.youtubekids.internal.dagger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.melvizo.youtubekids.internal.networking.YoutubeKidsRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RepositoryModule {

    /**
     * These four values are stored only to be handed to provideRepository, so they must be final
     * before the component first asks for the repository.
     */
    private Context mContext;
    private String mEndpoint;
    private String mClientId;
    private String mClientSecret;

    public RepositoryModule(@NonNull Context context,
                            @NonNull String endpoint,
                            @NonNull String clientId,
                            @NonNull String clientSecret){

        mContext = context;
        mEndpoint = endpoint;
        mClientId = clientId;
        mClientSecret = clientSecret;
    }

    @Provides
    @Singleton
    YoutubeKidsRepository provideRepository(){
        return new YoutubeKidsRepository(mContext, mEndpoint, mClientId, mClientSecret);
    }
}
