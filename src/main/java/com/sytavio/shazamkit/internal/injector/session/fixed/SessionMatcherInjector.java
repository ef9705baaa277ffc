/*
 * Builds the two fixed-session matchers, one backed by a LocalSearcher and one by a
 * DeveloperTokenProvider with a DeviceConfiguration. Both wrap a RecognitionUseCase from
 * RecognitionUseCaseInjector in a RecognitionUseCaseBasedSessionMatcher, together with the same
 * two mappers: one from matches to matched media items and one from recognition errors to
 * ShazamKit match exceptions. The only difference between the two methods is which use case is
 * passed in.
 */
package com.sytavio.shazamkit.internal.injector.session.fixed;

import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.catalog.shazam.client.storefront.DeviceConfiguration;
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.MatchToMatchedMediaItemsMapperInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector;
import com.sytavio.shazamkit.internal.session.fixed.RecognitionUseCaseBasedSessionMatcher;
import com.sytavio.shazamkit.internal.session.fixed.SessionMatcher;

import shazamkit.DeveloperTokenProvider;

public final class SessionMatcherInjector {

  public static final SessionMatcherInjector INSTANCE = new SessionMatcherInjector();

  private SessionMatcherInjector() {}

  /**
   * The searcher is handed to the local use case and is not kept by this class; each call asks the
   * injectors for a use case and mappers again.
   */
  public SessionMatcher localMatcher(LocalSearcher localSearcher) {
    return new RecognitionUseCaseBasedSessionMatcher(
        RecognitionUseCaseInjector.INSTANCE.localRecognitionUseCase(localSearcher),
        MatchToMatchedMediaItemsMapperInjector.INSTANCE.matchToMatchedMediaItemsMapper(),
        RecognitionErrorToShazamKitMatchExceptionMapperInjector.INSTANCE.recognitionErrorToShazamKitMatchExceptionMapper());
  }

  /**
   * The token provider and device configuration go straight to the remote use case, so one
   * injector can serve matchers built with different credentials.
   */
  public SessionMatcher remoteMatcher(DeveloperTokenProvider client,
      DeviceConfiguration deviceConfiguration) {
    return new RecognitionUseCaseBasedSessionMatcher(
        RecognitionUseCaseInjector.INSTANCE.remoteRecognitionUseCase(client, deviceConfiguration),
        MatchToMatchedMediaItemsMapperInjector.INSTANCE.matchToMatchedMediaItemsMapper(),
        RecognitionErrorToShazamKitMatchExceptionMapperInjector.INSTANCE.recognitionErrorToShazamKitMatchExceptionMapper());
  }
}
