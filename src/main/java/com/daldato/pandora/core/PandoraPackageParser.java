package com.daldato.pandora.core;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Parses an APK's manifest into a PandoraPackageInfo. With signature checking, an APK whose
 * certificates can't be verified is refused with ErrorSignatureException.
 */
public class PandoraPackageParser {

	public static class ErrorSignatureException extends Exception {
		public ErrorSignatureException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	public static PandoraPackageInfo parsePackage(String path, boolean checkSignatures)
			throws ErrorSignatureException, PackageParser.PackageParserException {
		PackageParser.Package pkg = new PackageParser().parsePackage(new File(path), 0);
		// Signatures are checked before anything is built, so a refused APK never yields a
		// PandoraPackageInfo.
		if (checkSignatures) {
			try {
				// A failure here is rethrown as ErrorSignatureException, with the parser's
				// exception as its cause.
				PackageParser.collectCertificates(pkg, false);
			} catch (PackageParser.PackageParserException e) {
				throw new ErrorSignatureException("unverified signature: " + path, e);
			}
			if (pkg.mSigningDetails == null || pkg.mSigningDetails.signatures == null
					|| pkg.mSigningDetails.signatures.length == 0) {
				throw new ErrorSignatureException("unsigned: " + path, null);
			}
		}
		PandoraPackageInfo result = new PandoraPackageInfo();
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg.packageName;
		pi.versionCode = pkg.mVersionCode;
		pi.versionName = pkg.mVersionName;
		pi.applicationInfo = pkg.applicationInfo;
		// pi.applicationInfo is the parser's own object, so this sets the metadata on the parsed
		// package too.
		pi.applicationInfo.metaData = pkg.mAppMetaData;
		// Without signature checking, signatures are copied only if the parser produced them.
		if (pkg.mSigningDetails != null) {
			pi.signatures = pkg.mSigningDetails.signatures;
		}
		// Every intent filter is recorded with its component, so filters can be matched back to
		// what they start.
		pi.activities = activities(pkg.activities, 1, result.intentFilters);
		pi.receivers = activities(pkg.receivers, 4, result.intentFilters);
		ArrayList<ServiceInfo> services = new ArrayList<ServiceInfo>();
		for (PackageParser.Service s : pkg.services) {
			services.add(s.info);
			for (PackageParser.ServiceIntentInfo ii : s.intents) {
				add(result.intentFilters, ii, 2, s.info);
			}
		}
		// Empty component lists become null rather than empty arrays; resetComponents skips null
		// arrays.
		pi.services = services.isEmpty() ? null : services.toArray(new ServiceInfo[0]);
		ArrayList<ProviderInfo> providers = new ArrayList<ProviderInfo>();
		for (PackageParser.Provider p : pkg.providers) {
			providers.add(p.info);
		}
		pi.providers = providers.isEmpty() ? null : providers.toArray(new ProviderInfo[0]);
		result.linkedPackageInfo = pi;
		return result;
	}

	private static ActivityInfo[] activities(ArrayList<PackageParser.Activity> list, int targetType,
			ArrayList<PandoraIntentFilter> filters) {
		// No activities yields null, not an empty array, the same as for services and providers.
		if (list.isEmpty()) {
			return null;
		}
		ActivityInfo[] out = new ActivityInfo[list.size()];
		for (int i = 0; i < out.length; i++) {
			PackageParser.Activity a = list.get(i);
			out[i] = a.info;
			for (PackageParser.ActivityIntentInfo ii : a.intents) {
				add(filters, ii, targetType, a.info);
			}
		}
		return out;
	}

	private static void add(ArrayList<PandoraIntentFilter> filters, android.content.IntentFilter filter,
			int targetType, android.content.pm.ComponentInfo target) {
		PandoraIntentFilter pif = new PandoraIntentFilter(filter);
		pif.targetType = targetType;
		pif.target = target;
		filters.add(pif);
	}
}
