/*
 * Stand-in for the app's backend service (the REST API under /mobile/), written from the client's
 * code: the endpoints in networking/endpoints, the use cases and transformers that read the answers,
 * and shared/design/api.md. Every answer is computed from the request and the state in Seed.
 */
package com.melrevan.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers one request at a time (the caller serialises them). Paths are relative to /mobile/ and
 * carry no trailing slash.
 */
final class Service {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8";

    /** Seconds an access token lives: the client logs out when it runs out, so it is the inactivity limit. */
    int accessTokenSeconds = 1800;
    private static final int REFRESH_TOKEN_SECONDS = 12 * 3600;
    /** The client's family order: employee first, then spouse, then dependents. */
    private static final String FAMILY_ORDER = "estuvwxyz123456789abcdfghijklmnopqr";
    private static final String[] CATEGORIES = {"RECEIVED", "IN_PROCESS", "DENTAL_PRE", "PENDED", "PROCESSED"};
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter CLIENT_DOB = DateTimeFormatter.ofPattern("M/d/yyyy");

    final Seed seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, Seed.Person> registrations = new HashMap<>();
    private final Map<String, Seed.User> accountsByRegistration = new HashMap<>();
    private final List<JsonObject> signupIssues = new ArrayList<>();
    /** Device token → the user whose PushUser call registered it last. */
    final Map<String, Seed.User> devices = new LinkedHashMap<>();
    private int nextId = 5000;

    /** A login: the user and the member group selected for it, shared by the tokens a refresh issues. */
    static final class Session {
        final Seed.User user;
        Seed.Person member;

        Session(Seed.User user, Seed.Person member) {
            this.user = user;
            this.member = member;
        }
    }

    private record Grant(Session session, long expiresAtMillis) {
        boolean live() {
            return System.currentTimeMillis() < expiresAtMillis;
        }
    }

    record Request(String method, String route, Map<String, String> query, Map<String, String> form,
                   String body, String bearer) {
        JsonObject json() {
            JsonElement element = JsonParser.parseString(body.isEmpty() ? "{}" : body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    record Reply(int status, String contentType, byte[] bytes, String disposition) {
    }

    Service(Seed seed) {
        this.seed = seed;
        for (Seed.Family family : seed.families) {
            family.group = group(family.groupNumber);
            for (Seed.Person person : family.members) {
                person.family = family;
            }
        }
        for (Seed.User user : seed.users) {
            for (Seed.Notification notification : user.notifications) {
                notification.dataPayload.put("notificationId", String.valueOf(notification.id));
                nextId = Math.max(nextId, notification.id + 1);
            }
        }
    }

    Reply handle(Request r) {
        switch (r.method + " " + r.route) {
            case "POST token": return token(r);
            case "GET AppInfo/v1": return ok(seed.appVersions);
            case "GET Content/v1/LastContentChangeDate": return ok(seed.contentLastChanged);
            case "GET Content/v1/AllContent": return ok(seed.content.stream()
                    .filter(c -> c.context.get("userType").equalsIgnoreCase(r.query.getOrDefault("userType", ""))).toList());
            case "POST MemberAccount/v1/VerifyMember": return verifyMember(r.json());
            case "POST MemberAccount/v1/CreateAccount": return createAccount(r.json());
            case "POST MemberAccount/v1/ReportSignUpIssue": return reportSignUpIssue(r.json());
            case "POST MemberAccount/v1/ForgotUsername": return forgotUsername(r.json());
            case "POST MemberAccount/v1/ForgotPassword": return userNamed(r.form.get("userName")) == null
                    ? fail(404, "No account has the username " + r.form.getOrDefault("userName", "") + ".")
                    : ok("Instructions to reset the password of " + r.form.get("userName")
                    + " have been sent to the email address on file.");
            default: break;
        }
        Grant grant = r.bearer == null ? null : accessTokens.get(r.bearer);
        if (grant == null || !grant.live()) {
            return fail(401, "Authorization has been denied for this request.");
        }
        Session s = grant.session;
        return switch (r.method + " " + r.route) {
            case "POST MemberAccount/v1/UpdateSession" -> updateSession(s, r);
            case "GET MemberAccount/v1/MembersForUser" -> ok(memberGroups(s.user).stream().map(Service::memberJson).toList());
            case "GET MemberAccount/v1/AuthorizedViews" -> ok(views(s.member).stream().map(p -> obj("sourceFlag", p.family.sourceFlag,
                    "sequenceNumber", p.family.sequenceNumber, "memberCode", p.memberCode, "firstName", p.firstName, "lastName", p.lastName)).toList());
            case "GET MemberAccount/v1/GetUserInfo" -> ok(obj("userId", s.user.userId, "userName", s.user.username, "emailAddress", s.user.email));
            case "POST MemberAccount/v1/PHIAgreement" -> phiAgreement(r.json());
            case "GET MemberAccount/v1/IsUsernameAvailable" -> ok(usernameAvailable(r.query.get("requestedUsername"), s.user));
            case "POST MemberAccount/v1/ChangeUsername" -> changeUsername(s, r.json());
            case "POST MemberAccount/v1/ChangePassword" -> changePassword(s, r.form);
            case "POST MemberAccount/v1/ChangeEmail" -> changeEmail(s, r.json());
            case "GET Claims/v1/List" -> claimList(s, r.query.get("memberCode"));
            case "GET Claims/v1/Detail" -> claimDetail(s, r.query.get("memberCode"), r.query.get("claimNumber"));
            case "GET eobs/v1" -> eobFile(s, r.query.get("claimNumber"));
            case "GET Accumulators/v1/Accumulator" -> ok(accumulators(s.member));
            case "GET BenefitSummary/v1" -> file(Documents.benefitSummary(s.member, seed.contact), "application/pdf", null);
            case "GET IDCards/v1" -> file(Documents.idCard(s.member, seed.contact), "image/png", null);
            case "GET Contact/v2" -> ok(seed.contact);
            case "GET Notifications/v1/Member" -> ok(s.user.notifications);
            case "POST Notifications/v1/Read" -> markRead(s, r.query.get("id"));
            case "POST Notifications/v1/Delete" -> deleteNotifications(s, List.of(parseInt(r.query.get("id"))), true);
            case "POST Notifications/v1/DeleteList" -> deleteNotifications(s, idList(r.json()), false);
            case "GET Notifications/v1/Preferences" -> ok(s.user.preferences);
            case "POST Notifications/v1/Preferences" -> savePreferences(s, r.json());
            case "POST Notifications/v1/PushUser" -> pushUser(s, r.json());
            case "GET eobs/v1/FamilyPaperlessEobEnrollment" -> ok(eobSettings(s));
            case "POST eobs/v1/FamilyPaperlessEobEnrollment" -> updateEobSettings(s, r.json());
            case "GET PhiAuthorizations/v1" -> ok(phiAuthorizations(s.member));
            case "POST PhiAuthorizations/v1" -> updatePhiAuthorizations(s, r.json());
            case "GET FlexibleSpending/v1/Balances" -> ok(obj("member", memberJson(s.member),
                    "flexAccountBalances", s.member.flexAccounts.stream().map(Service::flexJson).toList()));
            case "GET ProviderDirectories/v1" -> ok(s.member.family.group.providers);
            case "GET DeepLink/v1" -> appLink(s, r.query.get("payloadId"));
            case "GET MemberDashboard/v1/HasItems" -> ok(features(s.member));
            default -> fail(404, "No endpoint " + r.method + " /mobile/" + r.route);
        };
    }

    // ---------------------------------------------------------------- login and session

    private Reply token(Request r) {
        String grantType = r.form.getOrDefault("grant_type", "");
        if (grantType.equals("password")) {
            Seed.User user = userNamed(r.form.get("username"));
            if (user == null || !user.password.equals(r.form.get("password"))) {
                return oauthError("invalid_grant", "The user name or password is incorrect.");
            }
            return issue(new Session(user, memberGroups(user).get(0)), false);
        }
        if (grantType.equals("refresh_token")) {
            Grant grant = refreshTokens.get(r.form.getOrDefault("refresh_token", ""));
            if (grant == null || !grant.live()) {
                return oauthError("invalid_grant", "The refresh token is invalid or has expired.");
            }
            return issue(grant.session, true);
        }
        return oauthError("unsupported_grant_type", "The grant type '" + grantType + "' is not supported.");
    }

    private Reply issue(Session session, boolean refreshed) {
        String access = newToken();
        String refresh = newToken();
        long now = System.currentTimeMillis();
        accessTokens.put(access, new Grant(session, now + accessTokenSeconds * 1000L));
        refreshTokens.put(refresh, new Grant(session, now + REFRESH_TOKEN_SECONDS * 1000L));
        return json(200, obj("access_token", access, "token_type", "bearer", "expires_in", accessTokenSeconds,
                "refresh_token", refresh, "userName", session.user.username, "refresh", String.valueOf(refreshed)));
    }

    private Reply updateSession(Session s, Request r) {
        for (Seed.Person person : memberGroups(s.user)) {
            if (person.family.sourceFlag.equalsIgnoreCase(r.query.getOrDefault("sourceFlag", ""))
                    && person.family.sequenceNumber.equalsIgnoreCase(r.query.getOrDefault("sequenceNumber", ""))
                    && person.memberCode.equalsIgnoreCase(r.query.getOrDefault("memberCode", ""))) {
                s.member = person;
                return ok("Session now acts for group " + person.family.groupNumber + " " + person.family.group.groupName);
            }
        }
        return fail(400, "That member is not one of the account's member groups.");
    }

    // ---------------------------------------------------------------- registration and recovery

    private Reply verifyMember(JsonObject in) {
        Seed.Person person = findMember(in);
        if (person == null) {
            return json(400, obj("body", obj("id", "SU-" + nextId++,
                    "errorMessage", "We could not find a member matching the details you entered.")));
        }
        if (accountOf(person) != null) {
            return json(409, obj("body", obj("id", "SU-" + nextId++,
                    "errorMessage", person.firstName + " already has an account. Use Forgot Username to recover it.")));
        }
        String id = "REG-" + nextId++;
        registrations.put(id, person);
        return ok(obj("id", id, "errorMessage", ""));
    }

    private Reply createAccount(JsonObject in) {
        String registrationId = str(in, "registrationId");
        Seed.Person person = registrations.get(registrationId);
        if (person == null || person != findMember(in)) {
            return fail(400, "The registration was not found or does not match the member details.");
        }
        String email = str(in, "emailAddress");
        String password = str(in, "password");
        if (!validEmail(email) || !validPassword(password)) {
            return fail(400, "The email address or password is not valid.");
        }
        if (accountOf(person) != null || !usernameAvailable(email, null)) {
            return fail(409, "An account already exists for this member or email address.");
        }
        Seed.User user = new Seed.User();
        user.userId = String.valueOf(nextId++);
        user.username = email;
        user.email = email;
        user.password = password;
        user.members = new ArrayList<>();
        // The person gets every coverage they hold, in every family that lists them.
        for (Seed.Family family : seed.families) {
            for (Seed.Person member : family.members) {
                if (member.ssn.equals(person.ssn)) {
                    user.members.add(new Seed.MemberKey(family.sourceFlag, family.sequenceNumber, member.memberCode));
                }
            }
        }
        seed.users.add(user);
        registrations.remove(registrationId);
        accountsByRegistration.put(registrationId, user);
        return ok("Account " + user.userId + " created for " + email);
    }

    private Reply phiAgreement(JsonObject in) {
        Seed.User user = accountsByRegistration.get(str(in, "signupID"));
        if (user == null) {
            return fail(404, "Unknown sign-up id.");
        }
        user.phiAgreement = in.has("agrees") && in.get("agrees").getAsBoolean();
        return ok(user.phiAgreement ? "Agreement recorded." : "Disagreement recorded.");
    }

    private Reply reportSignUpIssue(JsonObject in) {
        signupIssues.add(in);
        String signupId = str(in, "signupId");
        return ok("Thank you, " + str(in, "firstName") + ". Your sign-up issue " + (signupId.isEmpty() ? "" : signupId + " ")
                + "is number " + signupIssues.size() + " in our queue; we will contact you at " + str(in, "emailAddress") + ".");
    }

    private Reply forgotUsername(JsonObject in) {
        Seed.Person person = findMember(in);
        Seed.User user = person == null ? null : accountOf(person);
        return ok(obj("userName", user == null ? "" : user.username, "validUserMatch", user != null));
    }

    /** The member whose employee SSN, own SSN, names, date of birth (M/d/yyyy) and ZIP all match. */
    private Seed.Person findMember(JsonObject in) {
        LocalDate dob;
        try {
            dob = LocalDate.parse(str(in, "dateOfBirth"), CLIENT_DOB);
        } catch (DateTimeParseException e) {
            return null;
        }
        for (Seed.Family family : seed.families) {
            Seed.Person employee = family.employee();
            String zip = str(in, "zipCode");
            if (employee == null || !employee.ssn.equals(str(in, "employeeSSN"))
                    || zip.length() < 5 || !family.zipCode.startsWith(zip.substring(0, 5))) {
                continue;
            }
            for (Seed.Person person : family.members) {
                if (person.ssn.equals(str(in, "userSSN")) && person.firstName.equalsIgnoreCase(str(in, "firstName"))
                        && person.lastName.equalsIgnoreCase(str(in, "lastName")) && LocalDate.parse(person.dateOfBirth).equals(dob)) {
                    return person;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- account

    private Reply changeUsername(Session s, JsonObject in) {
        String newUsername = str(in, "newUsername").trim();
        if (!s.user.username.equalsIgnoreCase(str(in, "existingUsername")) || !s.user.userId.equals(str(in, "existingUserId"))) {
            return ok(obj("usernameChangeSuccessful", false, "usernameChangeMessage", "The current username does not match this account."));
        }
        if (newUsername.length() < 5 || !usernameAvailable(newUsername, s.user)) {
            return ok(obj("usernameChangeSuccessful", false, "usernameChangeMessage", "The username " + newUsername + " is not available."));
        }
        s.user.username = newUsername;
        return ok(obj("usernameChangeSuccessful", true, "usernameChangeMessage", "Your username is now " + newUsername + "."));
    }

    private Reply changePassword(Session s, Map<String, String> form) {
        if (!s.user.username.equalsIgnoreCase(form.getOrDefault("username", ""))
                || !s.user.password.equals(form.get("oldpassword"))) {
            return fail(400, "The current password is incorrect.");
        }
        if (!validPassword(form.get("newpassword"))) {
            return fail(400, "The new password needs at least 7 characters with a letter, a digit and a symbol.");
        }
        s.user.password = form.get("newpassword");
        return ok("Your password has been changed.");
    }

    private Reply changeEmail(Session s, JsonObject in) {
        String newEmail = str(in, "newEmail", "newEmailAddress").trim();
        if (!s.user.username.equalsIgnoreCase(str(in, "username", "userName"))) {
            return ok(obj("emailChangeSuccessful", false, "emailChangeMessage", "The username does not match this account."));
        }
        if (!validEmail(newEmail)) {
            return ok(obj("emailChangeSuccessful", false, "emailChangeMessage", newEmail + " is not a valid email address."));
        }
        s.user.email = newEmail;
        return ok(obj("emailChangeSuccessful", true, "emailChangeMessage", "Your email address is now " + newEmail + "."));
    }

    private boolean usernameAvailable(String username, Seed.User asking) {
        if (username == null || username.isBlank()) {
            return false;
        }
        Seed.User holder = userNamed(username);
        return holder == null || holder == asking;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The client's PasswordValidator rules: 7 or more characters, an ASCII letter, a digit and a symbol. */
    private static boolean validPassword(String password) {
        return password != null && password.length() >= 7 && password.matches(".*[A-Za-z].*")
                && password.matches(".*[0-9].*") && password.matches(".*[^A-Za-z0-9].*");
    }

    // ---------------------------------------------------------------- claims

    private Reply claimList(Session s, String memberCode) {
        Seed.Person person = viewable(s, memberCode);
        if (person == null) {
            return fail(403, "That family member's claims are not available to this account.");
        }
        Map<String, Object> answer = obj("member", memberJson(person));
        String[] keys = {"receivedClaims", "inProcessClaims", "dentalPreTreatmentEstimates", "pendedClaims", "processedClaims"};
        for (int category = 0; category < CATEGORIES.length; category++) {
            List<Object> claims = new ArrayList<>();
            for (Seed.Claim claim : person.claims) {
                if (claim.status.equals(CATEGORIES[category])) {
                    claims.add(obj("claimNumber", claim.claimNumber, "claimType", claim.claimType, "batchNumber", claim.batchNumber,
                            "sequenceNumber", claim.sequenceNumber, "providerName", claim.providerName,
                            "incurredDate", wire(incurredFrom(claim)), "totalCharges", totalCharges(claim), "category", category));
                }
            }
            answer.put(keys[category], claims);
        }
        return ok(answer);
    }

    private Reply claimDetail(Session s, String memberCode, String claimNumber) {
        Seed.Person person = viewable(s, memberCode);
        Seed.Claim claim = person == null ? null : claim(person, claimNumber);
        if (claim == null) {
            return fail(404, "Claim " + claimNumber + " was not found.");
        }
        List<Object> lines = new ArrayList<>();
        Set<String> codes = new LinkedHashSet<>();
        Set<String> remarks = new LinkedHashSet<>();
        for (Seed.Line line : claim.lines) {
            Amounts a = new Amounts(claim, line);
            lines.add(obj("dateOfService", wire(line.dateOfService), "codeBilled", line.codeBilled, "billedAmount", line.billedAmount,
                    "auditPoSavings", line.auditPoSavings, "notCovered", line.notCovered, "allowedAmount", a.allowed,
                    "patientDeductible", a.deductible, "patientCoPay", a.coPay, "percentPaid", a.percent, "paidAmount", a.paid,
                    "patientMayOwe", a.mayOwe, "patientMayOweDisplay", a.display, "remarkCodes", String.join(",", line.remarkCodes)));
            codes.add(line.codeBilled);
            remarks.addAll(line.remarkCodes);
        }
        List<Object> payments = new ArrayList<>();
        if (claim.payment != null) {
            payments.add(obj("paymentNumber", claim.payment.paymentNumber, "payeeName", claim.payment.payeeName,
                    "paymentDate", wire(claim.payment.paymentDate), "paymentAmount", paidTotal(claim)));
        }
        Seed.Family family = person.family;
        return ok(obj("member", memberJson(person), "claimStatus", claim.status, "claimant", person.fullName(),
                "claimNumber", claim.claimNumber, "incurredFromDate", wire(incurredFrom(claim)), "incurredToDate", wire(incurredTo(claim)),
                "employeeName", family.employee().fullName(), "groupNumber", family.groupNumber, "groupName", family.group.groupName,
                "providerName", claim.providerName, "lineItems", lines,
                "codesBilled", codes.stream().map(c -> obj("code", c, "description", seed.procedureCodes.get(c))).toList(),
                "payToDetails", payments,
                "remarks", remarks.stream().map(c -> obj("code", c, "description", seed.remarkCodes.get(c))).toList(),
                "hasEobFile", claim.status.equals("PROCESSED")));
    }

    private Reply eobFile(Session s, String claimNumber) {
        for (Seed.Person person : views(s.member)) {
            Seed.Claim claim = claim(person, claimNumber);
            if (claim != null && claim.status.equals("PROCESSED")) {
                return file(Documents.eob(person, claim, this), "application/pdf", claim.claimNumber + ".pdf");
            }
        }
        return fail(404, "No Explanation of Benefits for claim " + claimNumber + ".");
    }

    /** A family member of the session's group that the user may view; null memberCode means the user. */
    private Seed.Person viewable(Session s, String memberCode) {
        for (Seed.Person person : views(s.member)) {
            if (memberCode == null || person.memberCode.equalsIgnoreCase(memberCode)) {
                return person;
            }
        }
        return null;
    }

    private static Seed.Claim claim(Seed.Person person, String claimNumber) {
        for (Seed.Claim claim : person.claims) {
            if (!claim.claimNumber.isEmpty() && claim.claimNumber.equalsIgnoreCase(claimNumber)) {
                return claim;
            }
        }
        return null;
    }

    static String incurredFrom(Seed.Claim claim) {
        return claim.lines.stream().map(l -> l.dateOfService).min(Comparator.naturalOrder()).orElseThrow();
    }

    private static String incurredTo(Seed.Claim claim) {
        return claim.lines.stream().map(l -> l.dateOfService).max(Comparator.naturalOrder()).orElseThrow();
    }

    static double totalCharges(Seed.Claim claim) {
        return round(claim.lines.stream().mapToDouble(l -> l.billedAmount).sum());
    }

    static double paidTotal(Seed.Claim claim) {
        return round(claim.lines.stream().mapToDouble(l -> new Amounts(claim, l).paid).sum());
    }

    /**
     * What a line comes to. Allowed = billed - savings - not covered; the plan pays its percent of
     * what is left after deductible and copay; the member may owe the rest plus what is not covered.
     * Only processed claims and dental estimates are adjudicated; the others show zeros and "Pending".
     */
    static final class Amounts {
        final double allowed;
        final double deductible;
        final double coPay;
        final int percent;
        final double paid;
        final double mayOwe;
        final String display;

        Amounts(Seed.Claim claim, Seed.Line line) {
            boolean adjudicated = claim.status.equals("PROCESSED") || claim.status.equals("DENTAL_PRE");
            allowed = adjudicated ? round(line.billedAmount - line.auditPoSavings - line.notCovered) : 0;
            deductible = adjudicated ? line.patientDeductible : 0;
            coPay = adjudicated ? line.patientCoPay : 0;
            percent = adjudicated ? line.percentPaid : 0;
            paid = round(Math.max(0, allowed - deductible - coPay) * percent / 100.0);
            mayOwe = adjudicated ? round(allowed - paid + line.notCovered) : 0;
            display = claim.status.equals("PROCESSED") ? "" : claim.status.equals("DENTAL_PRE") ? "Estimate" : "Pending";
        }
    }

    // ---------------------------------------------------------------- accumulators, flex, features

    /** The plan's limits for the member's group; what was paid is summed from processed claims in the plan year. */
    private Map<String, Object> accumulators(Seed.Person member) {
        Seed.Group group = member.family.group;
        List<Object> collection = new ArrayList<>();
        for (Seed.AccumulatorPlan plan : group.accumulators) {
            double[] own = spent(member, plan);
            double[] family = new double[2];
            for (Seed.Person person : member.family.members) {
                double[] theirs = spent(person, plan);
                family[0] += theirs[0];
                family[1] += theirs[1];
            }
            collection.add(obj("name", plan.name,
                    "deductibles", obj("name", "Deductibles",
                            "individual", scope(member.firstName, plan.individualDeductible, own[0], "deductible"),
                            "family", scope("Family", plan.familyDeductible, family[0], "deductible")),
                    "outOfPocket", obj("name", "Out of Pocket",
                            "individual", scope(member.firstName, plan.individualOutOfPocket, own[1], "out-of-pocket maximum"),
                            "family", scope("Family", plan.familyOutOfPocket, family[1], "out-of-pocket maximum"))));
        }
        return obj("member", memberJson(member), "currentYearAccumulator", obj("planNumber", group.planNumber,
                "planYearStartDate", wire(group.planYearStartDate), "planYearEndDate", wire(group.planYearEndDate),
                "disclaimer", group.disclaimer, "collection", collection));
    }

    /** {deductible paid, out of pocket paid} by the person on processed claims of the plan's type this plan year. */
    private static double[] spent(Seed.Person person, Seed.AccumulatorPlan plan) {
        Seed.Group group = person.family.group;
        double[] spent = new double[2];
        for (Seed.Claim claim : person.claims) {
            String incurred = incurredFrom(claim);
            if (claim.status.equals("PROCESSED") && claim.claimType.equalsIgnoreCase(plan.claimType)
                    && incurred.compareTo(group.planYearStartDate) >= 0 && incurred.compareTo(group.planYearEndDate) <= 0) {
                for (Seed.Line line : claim.lines) {
                    Amounts a = new Amounts(claim, line);
                    spent[0] += a.deductible;
                    spent[1] += a.mayOwe - line.notCovered;
                }
            }
        }
        return spent;
    }

    private static Map<String, Object> scope(String name, double maximum, double paid, String what) {
        List<Object> items = new ArrayList<>();
        if (maximum > 0) {
            double counted = round(Math.min(paid, maximum));
            double remaining = round(maximum - counted);
            items.add(obj("codeDescription", "All Providers", "maximumAmount", maximum, "amountPaid", counted,
                    "amountRemaining", remaining, "message", remaining == 0 ? "The " + what + " has been met." : ""));
        }
        return obj("name", name, "emptyMessage", "No " + what + " applies.", "items", items);
    }

    /**
     * A Health Care FSA (type 1) makes the whole election available at once; other accounts only
     * what was deposited. The balance is what is available less what was paid.
     */
    private static Map<String, Object> flexJson(Seed.FlexAccount account) {
        double eligible = account.accountTypeId == 1 ? account.annualElection : account.depositPostedToDate;
        return obj("flexYear", account.flexYear, "accountTypeId", account.accountTypeId,
                "accountTypeDescription", account.accountTypeDescription, "planStartDate", wire(account.planStartDate),
                "planEndDate", wire(account.planEndDate), "remainingBalance", round(eligible - account.claimsPaidToDate),
                "annualElection", account.annualElection, "depositPostedToDate", account.depositPostedToDate,
                "eligibleAmountToDate", eligible, "claimsDeniedToDate", account.claimsDeniedToDate,
                "claimsPaidToDate", account.claimsPaidToDate);
    }

    private Map<String, Object> features(Seed.Person member) {
        boolean claims = false;
        boolean dental = false;
        for (Seed.Person person : views(member)) {
            claims |= !person.claims.isEmpty();
            dental |= person.claims.stream().anyMatch(c -> c.status.equals("DENTAL_PRE"));
        }
        Seed.Group group = member.family.group;
        return obj("hasClaims", claims, "hasAccumulators", !group.accumulators.isEmpty(), "hasIdCard", group.idCard,
                "hasBenefitsSummary", !group.benefits.isEmpty(), "hasFlexBalances", !member.flexAccounts.isEmpty(),
                "hasDentalPreTreatmentEstimates", dental, "flexBalanceLink", group.flexBalanceLink);
    }

    // ---------------------------------------------------------------- notifications

    private Reply markRead(Session s, String id) {
        Seed.Notification notification = notification(s.user, parseInt(id));
        if (notification == null) {
            return fail(404, "Notification " + id + " was not found.");
        }
        notification.read = true;
        return ok("Notification " + id + " marked as read.");
    }

    private Reply deleteNotifications(Session s, List<Integer> ids, boolean mustExist) {
        int before = s.user.notifications.size();
        s.user.notifications.removeIf(n -> ids.contains(n.id));
        int deleted = before - s.user.notifications.size();
        if (mustExist && deleted == 0) {
            return fail(404, "Notification " + ids + " was not found.");
        }
        return ok(deleted + " notification(s) deleted.");
    }

    private static List<Integer> idList(JsonObject in) {
        List<Integer> ids = new ArrayList<>();
        if (in.has("notificationIds")) {
            in.getAsJsonArray("notificationIds").forEach(e -> ids.add(e.getAsInt()));
        }
        return ids;
    }

    private Reply savePreferences(Session s, JsonObject in) {
        Seed.Preferences preferences = GSON.fromJson(in, Seed.Preferences.class);
        if (preferences.messageGroupingType == null) {
            return fail(400, "messageGroupingType is required.");
        }
        preferences.messageGroupingType = preferences.messageGroupingType.toLowerCase(Locale.ROOT);
        s.user.preferences = preferences;
        return ok("Notification preferences saved");
    }

    private Reply pushUser(Session s, JsonObject in) {
        String token = str(in, "deviceToken");
        if (token.isEmpty()) {
            return fail(400, "deviceToken is required.");
        }
        devices.put(token, s.user);
        return ok("Device " + str(in, "deviceModel") + " registered for " + s.user.username + ".");
    }

    Seed.Notification notification(Seed.User user, int id) {
        for (Seed.Notification notification : user.notifications) {
            if (notification.id == id) {
                return notification;
            }
        }
        return null;
    }

    /** Adds an unread notification to the user's list; its payload gets the new id. */
    Seed.Notification addNotification(Seed.User user, String header, String subHeader, String body, Map<String, String> dataPayload) {
        Seed.Notification notification = new Seed.Notification();
        notification.id = nextId++;
        notification.header = header;
        notification.subHeader = subHeader;
        notification.body = body;
        notification.date = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(WIRE_DATE);
        notification.dataPayload = new LinkedHashMap<>(dataPayload);
        notification.dataPayload.put("notificationId", String.valueOf(notification.id));
        user.notifications.add(0, notification);
        return notification;
    }

    // ---------------------------------------------------------------- EOB delivery and PHI

    private Map<String, Object> eobSettings(Session s) {
        Seed.Person me = s.member;
        List<Object> others = new ArrayList<>();
        for (Seed.Person person : sorted(me.family.members)) {
            if (person == me) {
                continue;
            }
            boolean editable = mayEditEob(me, person);
            Seed.User account = accountOf(person);
            others.add(obj("firstName", person.firstName, "lastName", person.lastName, "memberCode", person.memberCode,
                    "personType", person.personType, "sortPositionInFamily", sortPosition(person),
                    "currentPreference", person.eobPreference, "editEnabled", editable, "phiAuthorized", canView(me, person),
                    "hasEmail", account != null && account.email != null,
                    "explanation", editable ? "" : person.firstName + " is an adult and chooses their own EOB delivery."));
        }
        return obj("member", keyJson(me), "personType", me.personType, "sortPositionInFamily", sortPosition(me),
                "currentPreference", me.eobPreference, "hasEmail", s.user.email != null,
                "emailAddress", s.user.email == null ? "" : s.user.email, "familyMembers", others);
    }

    /** A parent (employee or spouse) chooses for minor dependents; adults choose for themselves. */
    private static boolean mayEditEob(Seed.Person editor, Seed.Person person) {
        return editor == person || (person.isMinor() && isParent(editor));
    }

    private Reply updateEobSettings(Session s, JsonObject in) {
        Map<Seed.Person, String> changes = new LinkedHashMap<>();
        changes.put(s.member, str(in, "revisedPreference"));
        if (in.has("familyMembers")) {
            for (JsonElement element : in.getAsJsonArray("familyMembers")) {
                Seed.Person person = s.member.family.member(str(element.getAsJsonObject(), "memberCode"));
                if (person == null) {
                    return fail(400, "Unknown family member " + str(element.getAsJsonObject(), "memberCode") + ".");
                }
                changes.put(person, str(element.getAsJsonObject(), "revisedPreference"));
            }
        }
        List<String> changed = new ArrayList<>();
        for (Map.Entry<Seed.Person, String> change : changes.entrySet()) {
            String preference = change.getValue().equalsIgnoreCase("PAPERLESS") ? "Paperless" : change.getValue().equalsIgnoreCase("PRINTED") ? "Printed" : null;
            Seed.Person person = change.getKey();
            if (preference == null) {
                return fail(400, "Unknown preference " + change.getValue() + ".");
            }
            if (preference.equals(person.eobPreference)) {
                continue;
            }
            if (!mayEditEob(s.member, person)) {
                return fail(403, person.firstName + "'s EOB delivery can only be changed by " + person.firstName + ".");
            }
            if (preference.equals("Paperless") && s.user.email == null) {
                return fail(400, "Paperless delivery needs an email address on the account.");
            }
            changed.add(person.firstName + ": " + preference);
        }
        for (Map.Entry<Seed.Person, String> change : changes.entrySet()) {
            change.getKey().eobPreference = change.getValue().equalsIgnoreCase("PAPERLESS") ? "Paperless" : "Printed";
        }
        return ok(changed.isEmpty() ? "No EOB delivery preference changed." : "EOB delivery saved (" + String.join(", ", changed) + ").");
    }

    private Map<String, Object> phiAuthorizations(Seed.Person me) {
        Seed.Phi phi = phi(me);
        List<Object> family = new ArrayList<>();
        for (Seed.Person person : sorted(me.family.members)) {
            if (person != me) {
                family.add(obj("firstName", person.firstName, "lastName", person.lastName, "memberCode", person.memberCode,
                        "relationship", person.relationship, "authorized", phi.authorizedMemberCodes.contains(person.memberCode),
                        "age", person.age(), "dateOfBirth", wire(person.dateOfBirth)));
            }
        }
        return obj("authorizationSetId", phi.authorizationSetId, "startDate", wire(phi.startDate), "endDate", "9999-12-31T00:00:00",
                "isActive", true, "member", keyJson(me), "otherFamilyAuthorized", phi.otherFamilyAuthorized,
                "familyMemberAuthorizations", family);
    }

    /** Replaces the member's set with a new one that starts today; a stale set id is a conflict. */
    private Reply updatePhiAuthorizations(Session s, JsonObject in) {
        JsonObject key = in.has("member") ? in.getAsJsonObject("member") : new JsonObject();
        if (!str(key, "memberCode").equalsIgnoreCase(s.member.memberCode)
                || !(str(key, "sourceFlag") + str(key, "sequenceNumber")).equalsIgnoreCase(s.member.family.memberId())) {
            return fail(403, "Only the member's own authorizations can be changed.");
        }
        Seed.Phi current = phi(s.member);
        if (!current.authorizationSetId.equals(str(in, "replaceSetId"))) {
            return fail(409, "The authorizations were changed since they were read.");
        }
        Seed.Phi next = new Seed.Phi();
        next.authorizationSetId = "PHI-" + nextId++;
        next.startDate = LocalDate.now().toString();
        next.otherFamilyAuthorized = in.has("otherFamilyAuthorized") && in.get("otherFamilyAuthorized").getAsBoolean();
        if (in.has("newFamilyMemberAuthorizations")) {
            for (JsonElement element : in.getAsJsonArray("newFamilyMemberAuthorizations")) {
                JsonObject entry = element.getAsJsonObject();
                String code = str(entry, "memberCode");
                if (s.member.family.member(code) != null && entry.has("authorized") && entry.get("authorized").getAsBoolean()) {
                    next.authorizedMemberCodes.add(s.member.family.member(code).memberCode);
                }
            }
        }
        s.member.phi = next;
        return ok("PHI authorizations saved as set " + next.authorizationSetId + ".");
    }

    private Seed.Phi phi(Seed.Person person) {
        if (person.phi == null) {
            person.phi = new Seed.Phi();
            person.phi.authorizationSetId = "PHI-" + nextId++;
            person.phi.startDate = LocalDate.now().toString();
        }
        return person.phi;
    }

    // ---------------------------------------------------------------- app links

    private Reply appLink(Session s, String payloadId) {
        for (Seed.AppLink link : seed.appLinks) {
            if (link.payloadId.equals(payloadId) && link.userId.equals(s.user.userId)
                    && OffsetDateTime.parse(link.expirationDate).isAfter(OffsetDateTime.now())) {
                Seed.Person person = person(link.member);
                List<Object> claims = new ArrayList<>();
                for (String number : link.claimNumbers) {
                    Seed.Claim claim = claim(person, number);
                    claims.add(obj("claimNumber", claim.claimNumber, "claimType", claim.claimType, "providerName", claim.providerName,
                            "totalCharges", totalCharges(claim), "category", List.of(CATEGORIES).indexOf(claim.status)));
                }
                String payload = GSON.toJson(obj("sourceFlag", person.family.sourceFlag, "sequenceNumber", person.family.sequenceNumber,
                        "memberCode", person.memberCode, "groupNumber", person.family.groupNumber, "claims", claims));
                return ok(obj("payloadId", link.payloadId, "userId", link.userId, "payload", payload, "createDate", link.createDate,
                        "expirationDate", link.expirationDate, "redirectType", link.redirectType, "portalUrl", link.portalUrl,
                        "androidPath", link.androidPath, "iosPath", link.iosPath));
            }
        }
        return fail(404, "Link " + payloadId + " was not found or has expired.");
    }

    // ---------------------------------------------------------------- members

    Seed.User userNamed(String username) {
        for (Seed.User user : seed.users) {
            if (user.username.equalsIgnoreCase(username == null ? "" : username.trim())) {
                return user;
            }
        }
        return null;
    }

    private Seed.User accountOf(Seed.Person person) {
        for (Seed.User user : seed.users) {
            if (memberGroups(user).contains(person)) {
                return user;
            }
        }
        return null;
    }

    Seed.Group group(String groupNumber) {
        return seed.groups.stream().filter(g -> g.groupNumber.equals(groupNumber)).findFirst().orElseThrow();
    }

    private Seed.Person person(Seed.MemberKey key) {
        for (Seed.Family family : seed.families) {
            if (family.sourceFlag.equalsIgnoreCase(key.sourceFlag) && family.sequenceNumber.equalsIgnoreCase(key.sequenceNumber)) {
                return family.member(key.memberCode);
            }
        }
        return null;
    }

    /** The user's own member record in each family (group) the account belongs to; the first is the default. */
    private List<Seed.Person> memberGroups(Seed.User user) {
        return user.members.stream().map(this::person).toList();
    }

    /** The member and the family members whose data the member may see, in family order. */
    List<Seed.Person> views(Seed.Person me) {
        List<Seed.Person> views = new ArrayList<>(List.of(me));
        for (Seed.Person person : sorted(me.family.members)) {
            if (person != me && canView(me, person)) {
                views.add(person);
            }
        }
        return views;
    }

    /** A parent sees minor dependents; anyone else only with the person's PHI authorization. */
    private static boolean canView(Seed.Person viewer, Seed.Person person) {
        if (person.isMinor() && isParent(viewer)) {
            return true;
        }
        return person.phi != null && (person.phi.otherFamilyAuthorized || person.phi.authorizedMemberCodes.contains(viewer.memberCode));
    }

    private static boolean isParent(Seed.Person person) {
        return person.memberCode.equalsIgnoreCase("e") || person.memberCode.equalsIgnoreCase("s");
    }

    private static int sortPosition(Seed.Person person) {
        return FAMILY_ORDER.indexOf(person.memberCode.toLowerCase(Locale.ROOT).charAt(0));
    }

    private static List<Seed.Person> sorted(List<Seed.Person> people) {
        return people.stream().sorted(Comparator.comparingInt(Service::sortPosition)).toList();
    }

    static Map<String, Object> memberJson(Seed.Person person) {
        Seed.Family family = person.family;
        return obj("memberId", family.memberId(), "firstName", person.firstName, "lastName", person.lastName,
                "sourceFlag", family.sourceFlag, "sequenceNumber", family.sequenceNumber, "memberCode", person.memberCode,
                "groupNumber", family.groupNumber, "groupName", family.group.groupName);
    }

    private static Map<String, Object> keyJson(Seed.Person person) {
        return obj("sourceFlag", person.family.sourceFlag, "sequenceNumber", person.family.sequenceNumber, "memberCode", person.memberCode);
    }

    // ---------------------------------------------------------------- plumbing

    /** The envelope the client reads with getBody(). */
    static Reply ok(Object body) {
        return json(200, obj("body", body, "metadata", obj("cache-expiration-datetime",
                LocalDateTime.now().plusHours(1).truncatedTo(ChronoUnit.SECONDS).format(WIRE_DATE))));
    }

    static Reply fail(int status, String message) {
        return json(status, obj("body", message));
    }

    private static Reply oauthError(String error, String description) {
        return json(400, obj("error", error, "error_description", description));
    }

    static Reply json(int status, Object value) {
        return new Reply(status, JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8), null);
    }

    private static Reply file(byte[] bytes, String contentType, String fileName) {
        return new Reply(200, contentType, bytes, fileName == null ? null : "attachment; filename=\"" + fileName + "\"");
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** The wire date: yyyy-MM-dd'T'HH:mm:ss; seed dates without a time get midnight. */
    static String wire(String date) {
        return date.length() == 10 ? date + "T00:00:00" : date;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The first of the names present in the object, matched ignoring case; "" when none is. */
    static String str(JsonObject in, String... names) {
        for (String name : names) {
            for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && entry.getValue().isJsonPrimitive()) {
                    return entry.getValue().getAsString();
                }
            }
        }
        return "";
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
