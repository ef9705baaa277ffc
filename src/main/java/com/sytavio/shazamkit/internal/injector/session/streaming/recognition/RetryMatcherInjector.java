/*
 * Builds the RetryMatcher for a streaming session. It picks a recognition use case from the
 * runtime type of the catalog, then wraps that use case in a ShazamServiceBasedRetryMatcher with a
 * result mapper, an error mapper, the random tag id generator and the catalog itself. A
 * ShazamCatalog gets the remote use case. A CustomCatalog that also implements LocalSearcher gets
 * the local one. Any other catalog fails with UnsupportedCatalogException.
 */
package com.sytavio.shazamkit.internal.injector.session.streaming.recognition;

import com.sytavio.shazamkit.internal.catalog.RecognitionUseCase;
import com.sytavio.shazamkit.internal.catalog.UnsupportedCatalogException;
import com.sytavio.shazamkit.internal.catalog.custom.LocalSearcher;
import com.sytavio.shazamkit.internal.catalog.shazam.RandomBasedTagIdGenerator;
import com.sytavio.shazamkit.internal.injector.catalog.RecognitionUseCaseInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionErrorToShazamKitMatchExceptionMapperInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.mapper.RecognitionResultToMatchResultMapperInjector;
import com.sytavio.shazamkit.internal.injector.catalog.shazam.client.storefront.DeviceConfigurationInjector;
import com.sytavio.shazamkit.internal.session.streaming.StreamingSignatureGenerator;
import com.sytavio.shazamkit.internal.session.streaming.recognition.RetryMatcher;
import com.sytavio.shazamkit.internal.session.streaming.recognition.ShazamServiceBasedRetryMatcher;

import shazamkit.Catalog;
import shazamkit.CustomCatalog;
import shazamkit.ShazamCatalog;

public final class RetryMatcherInjector {

  public static final RetryMatcherInjector INSTANCE = new RetryMatcherInjector();

  private RetryMatcherInjector() {}

  public RetryMatcher retryMatcher(StreamingSignatureGenerator streamingSignatureGenerator,
      Catalog catalog) {
    // The use case is resolved first, so an unsupported catalog throws before any mapper is
    // requested or any matcher is built.
    RecognitionUseCase useCaseFor = getUseCaseFor(catalog);
    return new ShazamServiceBasedRetryMatcher(
        streamingSignatureGenerator,
        useCaseFor,
        RecognitionResultToMatchResultMapperInjector.INSTANCE.recognitionResultToMatchResultMapper(),
        RecognitionErrorToShazamKitMatchExceptionMapperInjector.INSTANCE.recognitionErrorToShazamKitMatchExceptionMapper(),
        RandomBasedTagIdGenerator.INSTANCE, catalog);
  }

  private RecognitionUseCase getUseCaseFor(Catalog catalog) {
    try {
      if (catalog instanceof ShazamCatalog) {
        // The remote path reads the ShazamCatalog's client field and requests a device
        // configuration with a null argument.
        return RecognitionUseCaseInjector.INSTANCE.remoteRecognitionUseCase(
            ((ShazamCatalog) catalog).client, DeviceConfigurationInjector.INSTANCE.deviceConfiguration(null));
      } else if (catalog instanceof CustomCatalog) {
        // Being a CustomCatalog is not enough: the same object is cast and passed as the searcher,
        // so it must also implement LocalSearcher or the method throws.
        if (catalog instanceof LocalSearcher) {
          return RecognitionUseCaseInjector.INSTANCE.localRecognitionUseCase((LocalSearcher) catalog);
        }
        throw new UnsupportedCatalogException("Custom catalog not a Local Searcher");
      } else {
        // A null catalog also ends here, because instanceof is false for null.
        throw new UnsupportedCatalogException("Unsupported Catalog");
      }
    } catch (Throwable throwable) {
      // This also catches the UnsupportedCatalogException thrown above and rethrows it unchanged.
      // sneakyThrow never returns, and the throw keyword only makes this branch end under Java's
      // flow rules.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic type erasure makes the cast to T unchecked at runtime, so the original throwable
    // object is thrown as it is, with its type and stack trace.
    throw (T) thrown;
  }
}
