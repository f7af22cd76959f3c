/*
 * Stand-in for the app's backend service (the REST API under /mobile/), written from the client's
 * code. This file holds the service's state: the classes Gson fills from stubs/backend/data.json,
 * which the requests then read and change.
 */
package com.melrevan.stubs.backend;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The whole state of the stand-in. Field names are the keys of data.json.
 */
final class Seed {
    String contentLastChanged;
    List<AppVersion> appVersions;
    Contact contact;
    Map<String, String> procedureCodes;
    Map<String, String> remarkCodes;
    List<Group> groups;
    List<Family> families;
    List<User> users;
    List<AppLink> appLinks;
    List<ContentCollection> content;

    static final class AppVersion {
        String operatingSystem;
        String minimumVersion;
        String displayMessage;
    }

    static final class Contact {
        List<String> businessHours;
        List<Map<String, String>> phoneNumbers;
        List<Map<String, String>> addresses;
    }

    /** A group's plan: what HasItems, accumulators, the ID card and the benefit summary show. */
    static final class Group {
        String groupNumber;
        String groupName;
        String planNumber;
        String planYearStartDate;
        String planYearEndDate;
        String disclaimer;
        String flexBalanceLink;
        boolean idCard;
        List<String> benefits;
        List<Provider> providers;
        List<AccumulatorPlan> accumulators;
    }

    static final class Provider {
        int id;
        String name;
        String url;
        boolean disabled;
    }

    /** One accumulator category; what members paid is summed from their processed claims of claimType. */
    static final class AccumulatorPlan {
        String name;
        String claimType;
        double individualDeductible;
        double familyDeductible;
        double individualOutOfPocket;
        double familyOutOfPocket;
    }

    /** A subscriber contract: sourceFlag + sequenceNumber, in one group. */
    static final class Family {
        String sourceFlag;
        String sequenceNumber;
        String groupNumber;
        String zipCode;
        List<Person> members;

        transient Group group;

        String memberId() {
            return sourceFlag + sequenceNumber;
        }

        Person member(String memberCode) {
            for (Person person : members) {
                if (person.memberCode.equalsIgnoreCase(memberCode)) {
                    return person;
                }
            }
            return null;
        }

        Person employee() {
            return member("e");
        }
    }

    static final class Person {
        String memberCode;
        String firstName;
        String lastName;
        String dateOfBirth;
        String ssn;
        String relationship;
        String personType;
        String eobPreference;
        Phi phi;
        List<FlexAccount> flexAccounts = new ArrayList<>();
        List<Claim> claims = new ArrayList<>();

        transient Family family;

        String fullName() {
            return firstName + " " + lastName;
        }

        int age() {
            return Period.between(LocalDate.parse(dateOfBirth), LocalDate.now()).getYears();
        }

        boolean isMinor() {
            return age() < 18;
        }
    }

    /** The member's PHI authorization set: which other family members may see this member's data. */
    static final class Phi {
        String authorizationSetId;
        String startDate;
        boolean otherFamilyAuthorized;
        List<String> authorizedMemberCodes = new ArrayList<>();
    }

    static final class FlexAccount {
        int flexYear;
        int accountTypeId;
        String accountTypeDescription;
        String planStartDate;
        String planEndDate;
        double annualElection;
        double depositPostedToDate;
        double claimsPaidToDate;
        double claimsDeniedToDate;
    }

    static final class Claim {
        String claimNumber = "";
        String claimType;
        String status;
        String batchNumber = "";
        String sequenceNumber = "";
        String providerName;
        List<Line> lines;
        Payment payment;
    }

    static final class Line {
        String dateOfService;
        String codeBilled;
        double billedAmount;
        double auditPoSavings;
        double notCovered;
        double patientDeductible;
        double patientCoPay;
        int percentPaid;
        List<String> remarkCodes = new ArrayList<>();
    }

    static final class Payment {
        String paymentNumber;
        String payeeName;
        String paymentDate;
    }

    static final class User {
        String userId;
        String username;
        String password;
        String email;
        List<MemberKey> members;
        Preferences preferences = new Preferences();
        List<Notification> notifications = new ArrayList<>();
        Boolean phiAgreement;
    }

    static final class MemberKey {
        String sourceFlag;
        String sequenceNumber;
        String memberCode;

        MemberKey(String sourceFlag, String sequenceNumber, String memberCode) {
            this.sourceFlag = sourceFlag;
            this.sequenceNumber = sequenceNumber;
            this.memberCode = memberCode;
        }
    }

    /** Sent and read back as they are: the field names are the JSON keys. */
    static final class Preferences {
        boolean enableUserMessages = true;
        boolean enableGeneralMessages = true;
        boolean enableSystemMessages = true;
        String messageGroupingType = "individual";
        boolean enableCustomSendTime;
        int customSendTime;
    }

    /** Sent as it is: the field names are the JSON keys. */
    static final class Notification {
        int id;
        String header;
        String subHeader;
        String body;
        String date;
        boolean read;
        Map<String, String> dataPayload;
    }

    static final class AppLink {
        String payloadId;
        String userId;
        String redirectType;
        String createDate;
        String expirationDate;
        String portalUrl;
        String androidPath;
        String iosPath;
        MemberKey member;
        List<String> claimNumbers;
    }

    /** Sent as it is: the field names are the JSON keys. */
    static final class ContentCollection {
        Map<String, String> context;
        List<Map<String, String>> items;
    }
}
