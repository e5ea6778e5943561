/*
 * Binds one string to a one-argument function that serves three uses, chosen by kind: configuring
 * a Ktor HttpClientConfig, configuring a DefaultRequest builder, or setting Compose semantics. In
 * the semantics case the string becomes the node's content description and the role is set to
 * Button.
 */
package cn.fendemex.app.network.core;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DefaultRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 客户端配置分发器，用于分发客户端配置事件。
 */
public final class ClientConfigDispatcher implements Function1 {
  public final int kind;
  public final String description;

  public ClientConfigDispatcher(final String description, final int kind) {
    super();
    this.kind = kind;
    this.description = description;
  }

  @Override
  public final Object invoke(final Object p0) {
    // Kinds 0 and 1 delegate to NetworkClient with the string; every other kind treats the
    // argument as a semantics receiver and returns Unit.
    switch (kind) {
      case 0:
          return NetworkClient.configureClient(description, (HttpClientConfig) p0);
      case 1:
          return NetworkClient.configureDefaultRequest(description, (DefaultRequest.DefaultRequestBuilder) p0);
      default:
          final SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) p0;
          // getClass() acts as a null check here, so a null receiver throws before any property is
          // set.
          $this$semantics.getClass();
          SemanticsPropertiesKt.setContentDescription($this$semantics, description);
          SemanticsPropertiesKt.setRole_kuIjeqM($this$semantics, Role.Companion.getButton_o7Vup1c());
          return Unit.INSTANCE;
    }
  }
}
